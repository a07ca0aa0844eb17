/*
 * Turns one flat JSON object, keyed by whole dotted paths, into a NetworkRequestEvent whose source
 * pairs the sender with the reporting application. It reads the sender ids, then the application's
 * name, version and type, then the time context, event tags, sequence number and url. Strings are
 * made canonical through kst and composite values through vst before each enclosing value is
 * built. Every composite, including the application and its version, is built and interned even
 * when all of its fields are missing. The application version and the tag version share vst, so
 * equal values from either path end up as one instance.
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
import ru.yandex.se.log.NetworkRequestEvent;
import ru.yandex.se.log.NetworkRequestEvent$Builder;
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

public final class NetworkRequestEventFlatJsonParserHelper {
	// kst interns strings and vst interns value objects, so equal values share one instance
	public static BaseEvent parse(JsonNode jn, Map<String, String> kst, Map<Object, Object> vst)
	{
		UniversalUserId uuid = null;
		// The dotted key is looked up as one literal field of jn. asText renders a number as its
		// digits, so numeric ids still produce strings.
		if(jn.hasNonNull("source.sender.uuid"))
		{
			String uuidVal = jn.get("source.sender.uuid").asText();
			// The first time a string is seen it becomes the canonical copy. Later equal strings
			// are swapped for it before the id object is built.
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
		// The sender is built unconditionally. With no id fields it holds six nulls and is still
		// interned.
		UserId vsender = new UserId(uuid, yuid, pid, did, fuid, pid2);
		if(vst.containsKey(vsender))
			vsender = (UserId)vst.get(vsender);
		else
			vst.put(vsender, vsender);
		// After either branch, vst holds the canonical instance for this value, so this lookup
		// returns the shared object.
		vsender = (UserId)vst.get(vsender);
		String vsenderApplicationName = null;
		if(jn.hasNonNull("source.application.name"))
		{
			// Unlike the ids, the name is read with textValue, which is null for a non-string
			// node. A numeric name therefore yields null, not its digits.
			vsenderApplicationName = jn.get("source.application.name").textValue();
			if(kst.containsKey(vsenderApplicationName))
				vsenderApplicationName = kst.get(vsenderApplicationName);
			else
				kst.put(vsenderApplicationName, vsenderApplicationName);
		}
		int vsenderApplicationVersionMajorVersion = 0;
		if(jn.hasNonNull("source.application.version.majorVersion"))
		{
			JsonNode applicationVersionNode = jn.get("source.application.version.majorVersion");
			// The text is parsed as a long and then narrowed to int, which keeps the low 32 bits,
			// so "4294967298" becomes 2. Non-integer text such as "1.5" throws
			// NumberFormatException.
			vsenderApplicationVersionMajorVersion = (int)Long.parseLong(applicationVersionNode.asText());
		}
		int vsenderApplicationVersionMinorVersion = 0;
		if(jn.hasNonNull("source.application.version.minorVersion"))
		{
			JsonNode applicationVersionNode = jn.get("source.application.version.minorVersion");
			vsenderApplicationVersionMinorVersion = (int)Long.parseLong(applicationVersionNode.asText());
		}
		int vsenderApplicationVersionRevision = 0;
		if(jn.hasNonNull("source.application.version.revision"))
		{
			JsonNode applicationVersionNode = jn.get("source.application.version.revision");
			vsenderApplicationVersionRevision = (int)Long.parseLong(applicationVersionNode.asText());
		}
		int vsenderApplicationVersionBuild = 0;
		if(jn.hasNonNull("source.application.version.build"))
		{
			JsonNode applicationVersionNode = jn.get("source.application.version.build");
			vsenderApplicationVersionBuild = (int)Long.parseLong(applicationVersionNode.asText());
		}
		VersionMeta vsenderApplicationVersionVersionTagTagType = null;
		if(jn.hasNonNull("source.application.version.versionTag.tagType"))
			vsenderApplicationVersionVersionTagTagType = VersionMeta.valueOf(jn.get("source.application.version.versionTag.tagType").textValue());
		int vsenderApplicationVersionVersionTagTagIndex = 0;
		if(jn.hasNonNull("source.application.version.versionTag.tagIndex"))
		{
			JsonNode applicationVersionVersionTagNode = jn.get("source.application.version.versionTag.tagIndex");
			vsenderApplicationVersionVersionTagTagIndex = (int)Long.parseLong(applicationVersionVersionTagNode.asText());
		}
		// The tag is interned first, so the application version below is built on the canonical
		// tag.
		VersionTag vsenderApplicationVersionVersionTag = new VersionTag(vsenderApplicationVersionVersionTagTagType, vsenderApplicationVersionVersionTagTagIndex);
		if(vst.containsKey(vsenderApplicationVersionVersionTag))
			vsenderApplicationVersionVersionTag = (VersionTag)vst.get(vsenderApplicationVersionVersionTag);
		else
			vst.put(vsenderApplicationVersionVersionTag, vsenderApplicationVersionVersionTag);
		vsenderApplicationVersionVersionTag = (VersionTag)vst.get(vsenderApplicationVersionVersionTag);
		Version vsenderApplicationVersion = new Version(vsenderApplicationVersionMajorVersion, vsenderApplicationVersionMinorVersion, vsenderApplicationVersionRevision, vsenderApplicationVersionBuild, vsenderApplicationVersionVersionTag);
		if(vst.containsKey(vsenderApplicationVersion))
			vsenderApplicationVersion = (Version)vst.get(vsenderApplicationVersion);
		else
			vst.put(vsenderApplicationVersion, vsenderApplicationVersion);
		vsenderApplicationVersion = (Version)vst.get(vsenderApplicationVersion);
		ApplicationType vsenderApplicationType = null;
		if(jn.hasNonNull("source.application.type"))
			vsenderApplicationType = ApplicationType.valueOf(jn.get("source.application.type").textValue());
		// The application is interned as a whole, so events with an equal name, version and type
		// share one Application instance.
		Application vsenderApplication = new Application(vsenderApplicationName, vsenderApplicationVersion, vsenderApplicationType);
		if(vst.containsKey(vsenderApplication))
			vsenderApplication = (Application)vst.get(vsenderApplication);
		else
			vst.put(vsenderApplication, vsenderApplication);
		vsenderApplication = (Application)vst.get(vsenderApplication);
		// The source itself is not interned; each event gets its own ApplicationSource wrapping
		// the shared sender and application.
		ApplicationSource vsource = new ApplicationSource(vsender, vsenderApplication);
		Timestamp timestamp = null;
		if(jn.hasNonNull("timeContext.timestamp"))
		{
			JsonNode timestampNode = jn.get("timeContext.timestamp");
			// Non-integer text throws NumberFormatException, as with the version fields.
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
			// Same narrowing as the application version: the long is cut to its low 32 bits.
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
		VersionTag vversionTag = new VersionTag(tagType, tagIndex);
		if(vst.containsKey(vversionTag))
			vversionTag = (VersionTag)vst.get(vversionTag);
		else
			vst.put(vversionTag, vversionTag);
		vversionTag = (VersionTag)vst.get(vversionTag);
		// This is the event's tag version, read from the tags.* keys apart from the application
		// version, yet interned in the same map.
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
			// Only "true", in any letter case, gives true. "1" or "yes" give false.
			deprecated = Boolean.parseBoolean(deprecatedNode.asText());
		}
		EventPriority priority = null;
		if(jn.hasNonNull("tags.priority"))
		{
			JsonNode priorityNode = jn.get("tags.priority");
			// The priority is narrowed to int the same way, and it stays null when the field is
			// absent.
			priority = new EventPriority((int)Long.parseLong(priorityNode.asText()));
		}
		EventTagType vtags = new EventTagType(version, deprecated, priority);
		if(vst.containsKey(vtags))
			vtags = (EventTagType)vst.get(vtags);
		else
			vst.put(vtags, vtags);
		vtags = (EventTagType)vst.get(vtags);
		long sequenceNumber = 0L;
		// The value stays 0 when the field is absent or null, which looks the same as an explicit
		// zero.
		if(jn.hasNonNull("sequenceNumber"))
		{
			JsonNode sequenceNumberNode = jn.get("sequenceNumber");
			sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
		}
		String vurl = null;
		if(jn.hasNonNull("url"))
		{
			// The url is read with textValue, so a non-string url node gives null. A present
			// string is interned, so repeated urls share one copy.
			vurl = jn.get("url").textValue();
			if(kst.containsKey(vurl))
				vurl = kst.get(vurl);
			else
				kst.put(vurl, vurl);
		}
		return new NetworkRequestEvent$Builder()
			.source(vsource)
			.timeContext(vtimeContext)
			.tags(vtags)
			.sequenceNumber(sequenceNumber)
			.url(vurl)
			.build();
	}
}
