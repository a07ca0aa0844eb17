/*
 * Turns one flat JSON object, whose keys are dotted paths such as "tags.version.build", into a
 * ViewportBlockUsedEvent. The parser uses the same strings and objects intern maps as the nested
 * parsers. Unlike those parsers, it always builds TimeContext, VersionTag, Version, EventTagType
 * and UserId, even when none of their keys are present. Numbers are read as text and parsed, so
 * both JSON numbers and numeric strings are accepted.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockUsedEvent;
import ru.yandex.se.log.ViewportBlockUsedEvent$Builder;
import ru.yandex.se.log.YandexUserId;

public final class ViewportBlockUsedEventFlatJsonParserHelper{
	// fields come as flat dotted keys; strings and objects are intern caches
	public static BaseEvent parse(JsonNode node, Map<String, String> strings, Map<Object, Object> objects){
		// The source is always ServerSource.DEFAULT and is never read from the input.
		ServerSource source = ServerSource.DEFAULT;
		
		TimeContext timeContext, t_timeContext = null;
		
		Timestamp timestamp = null;
		// Keys are literal names containing dots in one object, not nested lookups. For example:
		// {"timeContext.timestamp":"1500"}.
		if (node.hasNonNull("timeContext.timestamp")){
			JsonNode node1 = node.get("timeContext.timestamp");
			// asText followed by Long.parseLong accepts the number 1500 or the string "1500". Text
			// such as "1.5" or "abc" throws NumberFormatException.
			timestamp = new Timestamp(Long.parseLong(node1.asText()));
		}
		
		TimeZone tz = null;
		if (node.hasNonNull("timeContext.tz")){
			String tz1 = node.get("timeContext.tz").asText();
			if (strings.containsKey(tz1)) tz1 = strings.get(tz1);
			else strings.put(tz1, tz1);
			tz = new TimeZone(tz1);
		}
		
		// Always built: with neither key present this is TimeContext(null, null), shared through
		// the objects map.
		t_timeContext = new TimeContext(timestamp, tz);
		if (objects.containsKey(t_timeContext)) timeContext = (TimeContext) objects.get(t_timeContext);
		else{
			timeContext = t_timeContext;
			objects.put(timeContext, timeContext);
		}
		timeContext = (TimeContext) objects.get(timeContext);
		
		EventTagType tags, t_tags = null;
		
		Version version, t_version = null;
		int majorVersion = 0;
		if (node.hasNonNull("tags.version.majorVersion"))
			majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
		
		int minorVersion = 0;
		if (node.hasNonNull("tags.version.minorVersion"))
			minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
		
		int revision = 0;
		if (node.hasNonNull("tags.version.revision"))
			revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
		
		int build = 0;
		if (node.hasNonNull("tags.version.build"))
			build = (int) Long.parseLong(node.get("tags.version.build").asText());
	
		VersionTag versionTag, t_versionTag = null;
		
		VersionMeta tagType = null;
		if (node.hasNonNull("tags.version.versionTag.tagType"))
			tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
		
		int tagIndex = 0;
		if (node.hasNonNull("tags.version.versionTag.tagIndex"))
			tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
		
		// Always created, so a Version from this parser never has a null tag. With no tag keys it
		// holds VersionTag(null, 0).
		t_versionTag = new VersionTag(tagType, tagIndex);
		if (objects.containsKey(t_versionTag)) versionTag = (VersionTag) objects.get(t_versionTag);
		else{
			versionTag = t_versionTag;
			objects.put(versionTag, versionTag);
		}
		versionTag = (VersionTag) objects.get(versionTag);
		
		t_version = new Version(majorVersion, minorVersion, revision, build, versionTag);
		if (objects.containsKey(t_version)) version = (Version) objects.get(t_version);
		else{
			version = t_version;
			objects.put(version, version);
		}
		version = (Version) objects.get(version);
		
		boolean deprecated = false;
		if (node.hasNonNull("tags.deprecated"))
			deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
		
		EventPriority priority = null;
		// Unlike the numeric fields above, priority stays null when the key is absent instead of
		// defaulting to 0.
		if (node.hasNonNull("tags.priority")){
			JsonNode node1 = node.get("tags.priority");
			priority = new EventPriority((int) Long.parseLong(node1.asText()));
		}
		
		t_tags = new EventTagType(version, deprecated, priority);
		if (objects.containsKey(t_tags)) tags = (EventTagType) objects.get(t_tags);
		else{
			tags = t_tags;
			objects.put(tags, tags);
		}
		tags = (EventTagType) objects.get(tags);
		
		RequestId requestId;
		if (node.hasNonNull("requestId")){
			String requestId1 = node.get("requestId").asText();
			if (strings.containsKey(requestId1)) requestId1 = strings.get(requestId1);
			else strings.put(requestId1, requestId1);
			requestId = new RequestId(requestId1);
		}
		else requestId = null;
		
		UserId userId, t_userId = null;
		
		UniversalUserId uuid = null;
		if (node.hasNonNull("userId.uuid")){
			String o = node.get("userId.uuid").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			uuid = new UniversalUserId(o);
		}
		
		YandexUserId yuid = null;
		if (node.hasNonNull("userId.yuid")){
			String o = node.get("userId.yuid").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			yuid = new YandexUserId(o);
		}
		
		PlatformId pid = null;
		if (node.hasNonNull("userId.pid")){
			String o = node.get("userId.pid").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			pid = new PlatformId(o);
		}
		
		DeviceId did = null;
		if (node.hasNonNull("userId.did")){
			String o = node.get("userId.did").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			did = new DeviceId(o);
		}
		
		FlashId fuid = null;
		if (node.hasNonNull("userId.fuid")){
			String o = node.get("userId.fuid").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			fuid = new FlashId(o);
		}
		
		PlatformId2 pid2 = null;
		if (node.hasNonNull("userId.pid2")){
			String o = node.get("userId.pid2").asText();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			pid2 = new PlatformId2(o);
		}
		
		// Built from the six userId.* keys even when all are absent, giving a UserId of six nulls.
		t_userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
		if (objects.containsKey(t_userId)) userId = (UserId) objects.get(t_userId);
		else{
			userId = t_userId;
			objects.put(userId, userId);
		}
		userId = (UserId) objects.get(userId);
		
		String blockId;
		if (node.hasNonNull("blockId")){
			// textValue here, unlike the asText calls above, gives null for a number node rather
			// than its text.
			blockId = node.get("blockId").textValue();
			if (strings.containsKey(blockId)) blockId = strings.get(blockId);
			else strings.put(blockId, blockId);
		}
		else blockId = null;
		
		String elementId;
		if (node.hasNonNull("elementId")){
			elementId = node.get("elementId").textValue();
			if (strings.containsKey(elementId)) elementId = strings.get(elementId);
			else strings.put(elementId, elementId);
		}
		else elementId = null;
		
		// The builder gets a non-null source, timeContext, tags and userId on every call.
		return new ViewportBlockUsedEvent$Builder().
			source(source).
			timeContext(timeContext).
			tags(tags).
			requestId(requestId).
			userId(userId).
			blockId(blockId).
			elementId(elementId).
			build();
	}
}
