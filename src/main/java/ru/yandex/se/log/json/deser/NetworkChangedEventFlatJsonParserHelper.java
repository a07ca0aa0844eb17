/*
 * Turns one flat JSON object, whose field names are whole dotted paths such as
 * "source.sender.uuid", into a NetworkChangedEvent. Identifier strings go through kst and
 * composite values (sender, time context, version tag, version, tags) go through vst, so repeated
 * values across parsed events share one instance. Both maps are updated in place and keep their
 * entries after the call. Each child value is made canonical before its parent is built, so the
 * parent holds the shared child. Every composite is built even when all of its fields are missing,
 * in which case it holds nulls and zeros.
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

public final class NetworkChangedEventFlatJsonParserHelper {
	// kst interns strings and vst interns value objects, so equal values share one instance
	public static BaseEvent parse(JsonNode jn, Map<String, String> kst, Map<Object, Object> vst)
	{
		UniversalUserId uuid = null;
		// The dotted name is looked up as one literal field of jn and is not walked as nested
		// objects. asText turns a number into its digits, so a numeric id still yields a string.
		if(jn.hasNonNull("source.sender.uuid"))
		{
			String uuidVal = jn.get("source.sender.uuid").asText();
			// The first time a string is seen it is stored as its own canonical copy. Later equal
			// strings are replaced by that copy, so the id object built below refers to the shared
			// instance.
			if(kst.containsKey(uuidVal))
				uuidVal = kst.get(uuidVal);
			else
				kst.put(uuidVal, uuidVal);
			uuid = new UniversalUserId(uuidVal);
		}
		YandexUserId yuid = null;
		if(jn.hasNonNull("source.sender.yuid"))
		{
			String yuidVal = jn.get("source.sender.yuid").asText();
			if(kst.containsKey(yuidVal))
				yuidVal = kst.get(yuidVal);
			else
				kst.put(yuidVal, yuidVal);
			yuid = new YandexUserId(yuidVal);
		}
		PlatformId pid = null;
		if(jn.hasNonNull("source.sender.pid"))
		{
			String pidVal = jn.get("source.sender.pid").asText();
			if(kst.containsKey(pidVal))
				pidVal = kst.get(pidVal);
			else
				kst.put(pidVal, pidVal);
			pid = new PlatformId(pidVal);
		}
		DeviceId did = null;
		if(jn.hasNonNull("source.sender.did"))
		{
			String didVal = jn.get("source.sender.did").asText();
			if(kst.containsKey(didVal))
				didVal = kst.get(didVal);
			else
				kst.put(didVal, didVal);
			did = new DeviceId(didVal);
		}
		FlashId fuid = null;
		if(jn.hasNonNull("source.sender.fuid"))
		{
			String fuidVal = jn.get("source.sender.fuid").asText();
			if(kst.containsKey(fuidVal))
				fuidVal = kst.get(fuidVal);
			else
				kst.put(fuidVal, fuidVal);
			fuid = new FlashId(fuidVal);
		}
		PlatformId2 pid2 = null;
		if(jn.hasNonNull("source.sender.pid2"))
		{
			String pid2Val = jn.get("source.sender.pid2").asText();
			if(kst.containsKey(pid2Val))
				pid2Val = kst.get(pid2Val);
			else
				kst.put(pid2Val, pid2Val);
			pid2 = new PlatformId2(pid2Val);
		}
		// The sender is built even when all six ids are absent; it then holds six nulls and is
		// still interned.
		UserId vsender = new UserId(uuid, yuid, pid, did, fuid, pid2);
		if(vst.containsKey(vsender))
			vsender = (UserId)vst.get(vsender);
		else
			vst.put(vsender, vsender);
		// Whichever branch ran, vst now maps this value to its canonical instance, so this lookup
		// returns the shared object.
		vsender = (UserId)vst.get(vsender);
		// The SysSource is not interned, so each call wraps the shared sender in a fresh source
		// object.
		SysSource vsource = new SysSource(vsender);
		Timestamp timestamp = null;
		if(jn.hasNonNull("timeContext.timestamp"))
		{
			JsonNode timestampNode = jn.get("timeContext.timestamp");
			// Long.parseLong throws NumberFormatException for text such as "1.5" or "abc", which
			// aborts the whole parse.
			timestamp = new Timestamp(Long.parseLong(timestampNode.asText()));
		}
		TimeZone timeZoneZ = null;
		if(jn.hasNonNull("timeContext.tz"))
		{
			String timeZoneZVal = jn.get("timeContext.tz").asText();
			if(kst.containsKey(timeZoneZVal))
				timeZoneZVal = kst.get(timeZoneZVal);
			else
				kst.put(timeZoneZVal, timeZoneZVal);
			timeZoneZ = new TimeZone(timeZoneZVal);
		}
		TimeContext vtimeContext = new TimeContext(timestamp, timeZoneZ);
		if(vst.containsKey(vtimeContext))
			vtimeContext = (TimeContext)vst.get(vtimeContext);
		else
			vst.put(vtimeContext, vtimeContext);
		vtimeContext = (TimeContext)vst.get(vtimeContext);
		int majorVersion = 0;
		if(jn.hasNonNull("tags.version.majorVersion"))
		{
			JsonNode versionNode = jn.get("tags.version.majorVersion");
			// The text is parsed as a long and then narrowed to int, which keeps the low 32 bits:
			// "4294967298" becomes 2.
			majorVersion = (int)Long.parseLong(versionNode.asText());
		}
		int minorVersion = 0;
		if(jn.hasNonNull("tags.version.minorVersion"))
		{
			JsonNode versionNode = jn.get("tags.version.minorVersion");
			minorVersion = (int)Long.parseLong(versionNode.asText());
		}
		int revision = 0;
		if(jn.hasNonNull("tags.version.revision"))
		{
			JsonNode versionNode = jn.get("tags.version.revision");
			revision = (int)Long.parseLong(versionNode.asText());
		}
		int buildZ = 0;
		if(jn.hasNonNull("tags.version.build"))
		{
			JsonNode versionNode = jn.get("tags.version.build");
			buildZ = (int)Long.parseLong(versionNode.asText());
		}
		VersionMeta tagType = null;
		if(jn.hasNonNull("tags.version.versionTag.tagType"))
			tagType = VersionMeta.valueOf(jn.get("tags.version.versionTag.tagType").textValue());
		int tagIndex = 0;
		if(jn.hasNonNull("tags.version.versionTag.tagIndex"))
		{
			JsonNode versionTagNode = jn.get("tags.version.versionTag.tagIndex");
			tagIndex = (int)Long.parseLong(versionTagNode.asText());
		}
		// The tag is interned before the Version that holds it, so every Version built here refers
		// to the canonical tag.
		VersionTag vversionTag = new VersionTag(tagType, tagIndex);
		if(vst.containsKey(vversionTag))
			vversionTag = (VersionTag)vst.get(vversionTag);
		else
			vst.put(vversionTag, vversionTag);
		vversionTag = (VersionTag)vst.get(vversionTag);
		Version version = new Version(majorVersion, minorVersion, revision, buildZ, vversionTag);
		if(vst.containsKey(version))
			version = (Version)vst.get(version);
		else
			vst.put(version, version);
		version = (Version)vst.get(version);
		boolean deprecated = false;
		if(jn.hasNonNull("tags.deprecated"))
		{
			JsonNode deprecatedNode = jn.get("tags.deprecated");
			// parseBoolean gives true only for "true" in any letter case. Anything else, including
			// "1", gives false.
			deprecated = Boolean.parseBoolean(deprecatedNode.asText());
		}
		EventPriority priority = null;
		if(jn.hasNonNull("tags.priority"))
		{
			JsonNode priorityNode = jn.get("tags.priority");
			priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
		}
		EventTagType vtags = new EventTagType(version, deprecated, priority);
		if(vst.containsKey(vtags))
			vtags = (EventTagType)vst.get(vtags);
		else
			vst.put(vtags, vtags);
		vtags = (EventTagType)vst.get(vtags);
		// The value stays 0 when the field is absent or null, so a missing sequence number cannot
		// be told apart from zero.
		long sequenceNumber = 0L;
		if(jn.hasNonNull("sequenceNumber"))
		{
			JsonNode sequenceNumberNode = jn.get("sequenceNumber");
			sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
		}
		NetworkConnectionType vnetwork = null;
		if(jn.hasNonNull("network"))
			vnetwork = NetworkConnectionType.valueOf(jn.get("network").textValue());
		return new NetworkChangedEvent$Builder()
			.source(vsource)
			.timeContext(vtimeContext)
			.tags(vtags)
			.sequenceNumber(sequenceNumber)
			.network(vnetwork)
			.build();
	}
}
