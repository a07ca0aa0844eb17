/*
 * Turns one flat JSON object, whose field names are dotted paths such as "source.sender.uuid",
 * into a welcome-screen-shown event. Unlike the nested parser, it always builds every composite,
 * even when none of its keys are present. These are the sender, version tags, versions,
 * application, source, time context and tags. So source, timeContext and tags are never null,
 * though their inner fields may be. Numeric fields are read as text and parsed with
 * Long.parseLong, so malformed or fractional numbers throw NumberFormatException and abort the
 * parse. Interning works as in the nested parser: strings go through stringInterningCache and
 * composites through genericInterningCache, both filled across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WelcomeScreenShowedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public final class WelcomeScreenShowedEventFlatJsonParserHelper {
	// Fields are read from flat dotted keys; nested objects are always built, with defaults for missing keys.
	public static BaseEvent parse(JsonNode rootNode, Map<String, String> stringInterningCache, Map<Object, Object> genericInterningCache) {
		UniversalUserId sourceSenderUuid = null;
		// hasNonNull looks up the literal field name including its dots and does not follow a
		// path. Given nested input such as {"source":{"sender":{...}}}, nothing matches here and
		// every field takes its default.
		if (rootNode.hasNonNull("source.sender.uuid")) {
			// The ids use asText, so a numeric id 123 becomes "123". The application name below
			// uses textValue, which gives null for non-string nodes.
			String interningStringKey = rootNode.get("source.sender.uuid").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderUuid = new UniversalUserId(interningStringValue);
		}
		
		YandexUserId sourceSenderYuid = null;
		if (rootNode.hasNonNull("source.sender.yuid")) {
			String interningStringKey = rootNode.get("source.sender.yuid").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderYuid = new YandexUserId(interningStringValue);
		}
		
		PlatformId sourceSenderPid = null;
		if (rootNode.hasNonNull("source.sender.pid")) {
			String interningStringKey = rootNode.get("source.sender.pid").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderPid = new PlatformId(interningStringValue);
		}
		
		DeviceId sourceSenderDid = null;
		if (rootNode.hasNonNull("source.sender.did")) {
			String interningStringKey = rootNode.get("source.sender.did").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderDid = new DeviceId(interningStringValue);
		}
		
		FlashId sourceSenderFuid = null;
		if (rootNode.hasNonNull("source.sender.fuid")) {
			String interningStringKey = rootNode.get("source.sender.fuid").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderFuid = new FlashId(interningStringValue);
		}
		
		PlatformId2 sourceSenderPid2 = null;
		if (rootNode.hasNonNull("source.sender.pid2")) {
			String interningStringKey = rootNode.get("source.sender.pid2").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceSenderPid2 = new PlatformId2(interningStringValue);
		}
		
		// A UserId is built even when all six ids are null. Events without any sender keys
		// therefore share one interned all-null UserId.
		UserId sourceSender = new UserId(sourceSenderUuid, sourceSenderYuid, sourceSenderPid, sourceSenderDid, sourceSenderFuid, sourceSenderPid2);
		// interningKey and interningValue are declared once here and reassigned for each later
		// interning step in this method.
		Object interningKey = sourceSender;
		Object interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		// The second lookup uses the canonical instance as the key. Entries are added with key and
		// value being the same object, so the stored instance comes back.
		sourceSender = (UserId) genericInterningCache.get(interningValue);
		
		String sourceApplicationName = null;
		if (rootNode.hasNonNull("source.application.name")) {
			String interningStringKey = rootNode.get("source.application.name").textValue();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			sourceApplicationName = interningStringValue;
		}
		
		int sourceApplicationMajorVersion = 0;
		if (rootNode.hasNonNull("source.application.version.majorVersion")) {
			// The text is parsed as a long and then cast, so values beyond int range keep only
			// their low 32 bits: "4294967297" becomes 1. Text such as "1.5" or "abc" throws
			// NumberFormatException.
			sourceApplicationMajorVersion = (int) Long.parseLong(rootNode.get("source.application.version.majorVersion").asText());
		}
		
		int sourceApplicationMinorVersion = 0;
		if (rootNode.hasNonNull("source.application.version.minorVersion")) {
			sourceApplicationMinorVersion = (int) Long.parseLong(rootNode.get("source.application.version.minorVersion").asText());
		}
		
		int sourceApplicationRevision = 0;
		if (rootNode.hasNonNull("source.application.version.revision")) {
			sourceApplicationRevision = (int) Long.parseLong(rootNode.get("source.application.version.revision").asText());
		}
		
		int sourceApplicationBuild = 0;
		if (rootNode.hasNonNull("source.application.version.build")) {
			sourceApplicationBuild = (int) Long.parseLong(rootNode.get("source.application.version.build").asText());
		}
		
		VersionMeta sourceApplicationVersionTagType = null;
		if (rootNode.hasNonNull("source.application.version.versionTag.tagType")) {
			// VersionMeta.valueOf throws for an unknown name, and throws NullPointerException for
			// a non-string node, because textValue is then null.
			sourceApplicationVersionTagType = VersionMeta.valueOf(rootNode.get("source.application.version.versionTag.tagType").textValue());
		}
		
		int sourceApplicationVersionTagIndex = 0;
		if (rootNode.hasNonNull("source.application.version.versionTag.tagIndex")) {
			sourceApplicationVersionTagIndex = (int) Long.parseLong(rootNode.get("source.application.version.versionTag.tagIndex").asText());
		}
		
		// The tag is built even with both keys missing, giving type null and index 0 rather than a
		// null VersionTag, so every Version here carries a tag.
		VersionTag sourceApplicationVersionVersionTag = new VersionTag(sourceApplicationVersionTagType, sourceApplicationVersionTagIndex);
		interningKey = sourceApplicationVersionVersionTag;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		sourceApplicationVersionVersionTag = (VersionTag) genericInterningCache.get(interningValue);
		
		Version sourceApplicationVersion = new Version(sourceApplicationMajorVersion, sourceApplicationMinorVersion, sourceApplicationRevision, sourceApplicationBuild, sourceApplicationVersionVersionTag);
		interningKey = sourceApplicationVersion;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		sourceApplicationVersion = (Version) genericInterningCache.get(interningValue);
		
		ApplicationType sourceApplicationType = null;
		if (rootNode.hasNonNull("source.application.type")) {
			sourceApplicationType = ApplicationType.valueOf(rootNode.get("source.application.type").textValue());
		}
		
		// Application is always built; name and type may be null, while the version is never null.
		Application sourceApplication = new Application(sourceApplicationName, sourceApplicationVersion, sourceApplicationType);
		interningKey = sourceApplication;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		sourceApplication = (Application) genericInterningCache.get(interningValue);
		
		// ApplicationSource is created per call and not interned, though its sender and
		// application are shared instances.
		ApplicationSource source = new ApplicationSource(sourceSender, sourceApplication);
		
		Timestamp timestamp = null;
		if (rootNode.hasNonNull("timeContext.timestamp")) {
			JsonNode timestampNode = rootNode.get("timeContext.timestamp");
			
			// The timestamp is parsed as a full long with no int cast; malformed text throws
			// NumberFormatException.
			timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
		}
		
		TimeZone tz = null;
		if (rootNode.hasNonNull("timeContext.tz")) {
			String interningStringKey = rootNode.get("timeContext.tz").asText();
			String interningStringValue = interningStringKey;
			if (stringInterningCache.containsKey(interningStringKey)) {
				interningStringValue = stringInterningCache.get(interningStringKey);
			} else {
				stringInterningCache.put(interningStringKey, interningStringValue);
			}
			tz = new TimeZone(interningStringValue);
		}
		
		// TimeContext is always built, even with both parts null, and is interned like the other
		// composites.
		TimeContext timeContext = new TimeContext(timestamp, tz);
		interningKey = timeContext;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		timeContext = (TimeContext) genericInterningCache.get(interningValue);
		
		int tagsMajorVersion = 0;
		if (rootNode.hasNonNull("tags.version.majorVersion")) {
			tagsMajorVersion = (int) Long.parseLong(rootNode.get("tags.version.majorVersion").asText());
		}
		
		int tagsMinorVersion = 0;
		if (rootNode.hasNonNull("tags.version.minorVersion")) {
			tagsMinorVersion = (int) Long.parseLong(rootNode.get("tags.version.minorVersion").asText());
		}
		
		int tagsRevision = 0;
		if (rootNode.hasNonNull("tags.version.revision")) {
			tagsRevision = (int) Long.parseLong(rootNode.get("tags.version.revision").asText());
		}
		
		int tagsBuild = 0;
		if (rootNode.hasNonNull("tags.version.build")) {
			tagsBuild = (int) Long.parseLong(rootNode.get("tags.version.build").asText());
		}
		
		VersionMeta tagsVersionTagType = null;
		if (rootNode.hasNonNull("tags.version.versionTag.tagType")) {
			tagsVersionTagType = VersionMeta.valueOf(rootNode.get("tags.version.versionTag.tagType").textValue());
		}
		
		int tagsVersionTagIndex = 0;
		if (rootNode.hasNonNull("tags.version.versionTag.tagIndex")) {
			tagsVersionTagIndex = (int) Long.parseLong(rootNode.get("tags.version.versionTag.tagIndex").asText());
		}
		
		VersionTag tagsVersionVersionTag = new VersionTag(tagsVersionTagType, tagsVersionTagIndex);
		interningKey = tagsVersionVersionTag;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		tagsVersionVersionTag = (VersionTag) genericInterningCache.get(interningValue);
		
		// The tags version uses the same cache as the application version, so equal values from
		// both paths share one Version instance.
		Version tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionVersionTag);
		interningKey = tagsVersion;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		tagsVersion = (Version) genericInterningCache.get(interningValue);
		
		boolean deprecated = false;
		if (rootNode.hasNonNull("tags.deprecated")) {
			// Boolean.parseBoolean gives true only for "true" in any letter case. A JSON true has
			// asText "true" and counts, but "1" or "yes" yield false.
			deprecated = Boolean.parseBoolean(rootNode.get("tags.deprecated").asText());
		}
		
		EventPriority priority = null;
		if (rootNode.hasNonNull("tags.priority")) {
			JsonNode priorityNode = rootNode.get("tags.priority");
			
			// The priority is parsed as a long and cast to int, so out-of-range text keeps its low
			// 32 bits and non-integer text throws.
			priority = new EventPriority((int) Long.parseLong(priorityNode.asText()));
		}
		
		// EventTagType is always built, with priority null when its key is missing.
		EventTagType tags = new EventTagType(tagsVersion, deprecated, priority);
		interningKey = tags;
		interningValue = interningKey;
		if (genericInterningCache.containsKey(interningKey)) {
			interningValue = genericInterningCache.get(interningKey);
		} else {
			genericInterningCache.put(interningKey, interningValue);
		}
		tags = (EventTagType) genericInterningCache.get(interningValue);
		
		long sequenceNumber = 0L;
		if (rootNode.hasNonNull("sequenceNumber")) {
			// The sequence number is parsed as a full long; missing gives 0 and malformed text
			// throws NumberFormatException.
			sequenceNumber = Long.parseLong(rootNode.get("sequenceNumber").asText());
		}
		
		ScopeType scope = null;
		if (rootNode.hasNonNull("scope")) {
			// An unknown scope name throws IllegalArgumentException, and a non-string value throws
			// NullPointerException.
			scope = ScopeType.valueOf(rootNode.get("scope").textValue());
		}
		
		// Only these five parts are set on the builder; source, timeContext and tags are never
		// null at this point.
		return new WelcomeScreenShowedEvent$Builder()
				.source(source)
				.timeContext(timeContext)
				.tags(tags)
				.sequenceNumber(sequenceNumber)
				.scope(scope)
				.build();
	}
}
