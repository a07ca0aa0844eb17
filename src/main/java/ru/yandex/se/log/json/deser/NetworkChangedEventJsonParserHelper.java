/*
 * Turns one nested JSON object, shaped as source.sender, timeContext and tags.version.versionTag,
 * into a NetworkChangedEvent by walking child nodes level by level. Identifier strings are made
 * canonical through kst and composite values through vst, inner values first, so repeated values
 * across events share instances held in those maps. A composite is built only when its own object
 * is present and non-null; otherwise the event gets null for it. A present object with missing
 * fields gets nulls or zeros for those fields. Numbers are read with Jackson's converting
 * accessors, which fall back to defaults, not parsed from text.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkChangedEvent;
import ru.yandex.se.log.NetworkChangedEvent$Builder;
import ru.yandex.se.log.NetworkConnectionType;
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

public final class NetworkChangedEventJsonParserHelper {
	// kst interns strings and vst interns value objects, so equal values share one instance
	public static BaseEvent parse(JsonNode jn, Map<String, String> kst, Map<Object, Object> vst)
	{
		SysSource source = null;
		// A present source with no sender yields a SysSource that wraps null, not a null source.
		if(jn.hasNonNull("source"))
		{
			JsonNode sourceNode = jn.get("source");
			UserId sender = null;
			if(sourceNode.hasNonNull("sender"))
			{
				JsonNode senderNode = sourceNode.get("sender");
				UniversalUserId uuid = null;
				if(senderNode.hasNonNull("uuid"))
				{
					// textValue is null when the node is not a JSON string, so a numeric uuid
					// gives null here, while the flat form's asText gives its digits.
					String uuidVal = senderNode.get("uuid").textValue();
					if(kst.containsKey(uuidVal))
						uuidVal = kst.get(uuidVal);
					else
						kst.put(uuidVal, uuidVal);
					uuid = new UniversalUserId(uuidVal);
				}
				YandexUserId yuid = null;
				if(senderNode.hasNonNull("yuid"))
				{
					String yuidVal = senderNode.get("yuid").textValue();
					if(kst.containsKey(yuidVal))
						yuidVal = kst.get(yuidVal);
					else
						kst.put(yuidVal, yuidVal);
					yuid = new YandexUserId(yuidVal);
				}
				PlatformId pid = null;
				if(senderNode.hasNonNull("pid"))
				{
					String pidVal = senderNode.get("pid").textValue();
					if(kst.containsKey(pidVal))
						pidVal = kst.get(pidVal);
					else
						kst.put(pidVal, pidVal);
					pid = new PlatformId(pidVal);
				}
				DeviceId did = null;
				if(senderNode.hasNonNull("did"))
				{
					String didVal = senderNode.get("did").textValue();
					if(kst.containsKey(didVal))
						didVal = kst.get(didVal);
					else
						kst.put(didVal, didVal);
					did = new DeviceId(didVal);
				}
				FlashId fuid = null;
				if(senderNode.hasNonNull("fuid"))
				{
					String fuidVal = senderNode.get("fuid").textValue();
					if(kst.containsKey(fuidVal))
						fuidVal = kst.get(fuidVal);
					else
						kst.put(fuidVal, fuidVal);
					fuid = new FlashId(fuidVal);
				}
				PlatformId2 pid2 = null;
				if(senderNode.hasNonNull("pid2"))
				{
					String pid2Val = senderNode.get("pid2").textValue();
					if(kst.containsKey(pid2Val))
						pid2Val = kst.get(pid2Val);
					else
						kst.put(pid2Val, pid2Val);
					pid2 = new PlatformId2(pid2Val);
				}
				// The sender is built only inside a present sender object, and any of its six ids
				// may still be null.
				sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
				if(vst.containsKey(sender))
					sender = (UserId)vst.get(sender);
				else
					vst.put(sender, sender);
				sender = (UserId)vst.get(sender);
			}
			source = new SysSource(sender);
		}
		TimeContext timeContext = null;
		if(jn.hasNonNull("timeContext"))
		{
			JsonNode timeContextNode = jn.get("timeContext");
			Timestamp timestamp = null;
			if(timeContextNode.hasNonNull("timestamp"))
			{
				JsonNode timestampNode = timeContextNode.get("timestamp");
				// asLong converts numeric text and falls back to 0, without throwing, when the
				// value cannot be read as a number.
				timestamp = new Timestamp(timestampNode.asLong(0L));
			}
			TimeZone timeZoneZ = null;
			if(timeContextNode.hasNonNull("tz"))
			{
				String timeZoneZVal = timeContextNode.get("tz").textValue();
				if(kst.containsKey(timeZoneZVal))
					timeZoneZVal = kst.get(timeZoneZVal);
				else
					kst.put(timeZoneZVal, timeZoneZVal);
				timeZoneZ = new TimeZone(timeZoneZVal);
			}
			timeContext = new TimeContext(timestamp, timeZoneZ);
			if(vst.containsKey(timeContext))
				timeContext = (TimeContext)vst.get(timeContext);
			else
				vst.put(timeContext, timeContext);
			timeContext = (TimeContext)vst.get(timeContext);
		}
		EventTagType tags = null;
		if(jn.hasNonNull("tags"))
		{
			JsonNode tagsNode = jn.get("tags");
			Version version = null;
			if(tagsNode.hasNonNull("version"))
			{
				JsonNode versionNode = tagsNode.get("version");
				int majorVersion = 0;
				if(versionNode.hasNonNull("majorVersion"))
					majorVersion = versionNode.get("majorVersion").asInt(0);
				int minorVersion = 0;
				if(versionNode.hasNonNull("minorVersion"))
					minorVersion = versionNode.get("minorVersion").asInt(0);
				int revision = 0;
				if(versionNode.hasNonNull("revision"))
					revision = versionNode.get("revision").asInt(0);
				int buildZ = 0;
				if(versionNode.hasNonNull("build"))
					buildZ = versionNode.get("build").asInt(0);
				// The tag stays null when versionTag is absent, so the Version below may hold a
				// null tag. The flat form always builds one.
				VersionTag versionTag = null;
				if(versionNode.hasNonNull("versionTag"))
				{
					JsonNode versionTagNode = versionNode.get("versionTag");
					VersionMeta tagType = null;
					if(versionTagNode.hasNonNull("tagType"))
						tagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
					int tagIndex = 0;
					if(versionTagNode.hasNonNull("tagIndex"))
						tagIndex = versionTagNode.get("tagIndex").asInt(0);
					versionTag = new VersionTag(tagType, tagIndex);
					if(vst.containsKey(versionTag))
						versionTag = (VersionTag)vst.get(versionTag);
					else
						vst.put(versionTag, versionTag);
					versionTag = (VersionTag)vst.get(versionTag);
				}
				version = new Version(majorVersion, minorVersion, revision, buildZ, versionTag);
				if(vst.containsKey(version))
					version = (Version)vst.get(version);
				else
					vst.put(version, version);
				version = (Version)vst.get(version);
			}
			boolean deprecated = false;
			if(tagsNode.hasNonNull("deprecated"))
			{
				JsonNode deprecatedNode = tagsNode.get("deprecated");
				// A JSON true, the text "true" or a non-zero number gives true. Other values fall
				// back to false.
				deprecated = deprecatedNode.asBoolean(false);
			}
			EventPriority priority = null;
			if(tagsNode.hasNonNull("priority"))
			{
				JsonNode priorityNode = tagsNode.get("priority");
				// intValue does not convert: a string such as "5" yields 0, so only a JSON number
				// sets the priority.
				priority = new EventPriority(priorityNode.intValue());
			}
			tags = new EventTagType(version, deprecated, priority);
			if(vst.containsKey(tags))
				tags = (EventTagType)vst.get(tags);
			else
				vst.put(tags, tags);
			tags = (EventTagType)vst.get(tags);
		}
		// The value stays 0 when absent, and asLong also gives 0 for a value it cannot read.
		long sequenceNumber = 0L;
		if(jn.hasNonNull("sequenceNumber"))
		{
			JsonNode sequenceNumberNode = jn.get("sequenceNumber");
			sequenceNumber = sequenceNumberNode.asLong(0L);
		}
		NetworkConnectionType network = null;
		if(jn.hasNonNull("network"))
			network = NetworkConnectionType.valueOf(jn.get("network").textValue());
		return new NetworkChangedEvent$Builder()
			.source(source)
			.timeContext(timeContext)
			.tags(tags)
			.sequenceNumber(sequenceNumber)
			.network(network)
			.build();
	}
}
