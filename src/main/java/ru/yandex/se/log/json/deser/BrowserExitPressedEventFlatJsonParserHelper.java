/*
 * Turns one flattened JSON object, whose keys are whole dotted paths such as "source.sender.uuid",
 * into a BrowserExitPressedEvent. parse reads each path in turn and fills a missing or JSON-null
 * key with null, zero or false. It then builds the nested values bottom-up: sender ids into a
 * UserId, version parts into a VersionTag, then a Version, then an Application, and so on up to
 * the event builder. Both maps belong to the caller and grow across calls. dictionary hands back
 * the first stored copy of each equal string, and rootDefaultValues does the same for composite
 * values, so many events can share one instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserExitPressedEvent;
import ru.yandex.se.log.BrowserExitPressedEvent$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parse method; dotted keys are looked up as single field names on root, not
 * walked as nested objects.
 */
public final class BrowserExitPressedEventFlatJsonParserHelper{
	// Strings are shared through dictionary, composite values through rootDefaultValues
	public static BaseEvent parse(JsonNode root, Map<String,String> dictionary, Map<Object,Object> rootDefaultValues){
		UniversalUserId uuidId = null;
		// hasNonNull is false both when the key is absent and when it holds JSON null, and either
		// case leaves the id null; asText also accepts a number, so 123 becomes "123".
		if(root.hasNonNull("source.sender.uuid")){
			String uuid = root.get("source.sender.uuid").asText();
			// Interning: the first time a string is seen it is stored as its own value, and any
			// later equal string is swapped for that stored instance.
			if(dictionary.containsKey(uuid)){
				uuid = dictionary.get(uuid);
			} else {
				dictionary.put(uuid,uuid);
			}
			uuidId = new UniversalUserId(uuid);
		}
		YandexUserId yIdId = null;
		if(root.hasNonNull("source.sender.yuid")){
			String yuid = root.get("source.sender.yuid").asText();
			if(dictionary.containsKey(yuid)){
				yuid = dictionary.get(yuid);
			} else {
				dictionary.put(yuid,yuid);
			}
			yIdId = new YandexUserId(yuid);
		}
		PlatformId pidId = null;
		if(root.hasNonNull("source.sender.pid")){
			String pid = root.get("source.sender.pid").asText();
			if(dictionary.containsKey(pid)){
				pid = dictionary.get(pid);
			} else {
				dictionary.put(pid,pid);
			}
			pidId = new PlatformId(pid);
		}
		DeviceId didId = null;
		if(root.hasNonNull("source.sender.did")){
			String did = root.get("source.sender.did").asText();
			if(dictionary.containsKey(did)){
				did = dictionary.get(did);
			} else {
				dictionary.put(did,did);
			}
			didId = new DeviceId(did);
		}
		FlashId fuidId = null;
		if(root.hasNonNull("source.sender.fuid")){
			String fuid = root.get("source.sender.fuid").asText();
			if(dictionary.containsKey(fuid)){
				fuid = dictionary.get(fuid);
			} else {
				dictionary.put(fuid,fuid);
			}
			fuidId = new FlashId(fuid);
		}
		PlatformId2 pid2Id = null;
		if(root.hasNonNull("source.sender.pid2")){
			String pid2 = root.get("source.sender.pid2").asText();
			if(dictionary.containsKey(pid2)){
				pid2 = dictionary.get(pid2);
			} else {
				dictionary.put(pid2,pid2);
			}
			pid2Id = new PlatformId2(pid2);
		}
		// Built even when all six ids are missing, so sender is never null in this helper; a
		// UserId of six nulls is pooled like any other.
		final UserId tmp1 = new UserId(uuidId,yIdId,pidId,didId,fuidId,pid2Id);
		UserId sender;
		// The first equal UserId stored in rootDefaultValues wins, and which instances count as
		// equal is decided by UserId's own equals and hashCode.
		if(rootDefaultValues.containsKey(tmp1)){
			sender = (UserId)rootDefaultValues.get(tmp1);
		} else {
			rootDefaultValues.put(tmp1,tmp1);
			sender = tmp1;
		}
		sender = (UserId)rootDefaultValues.get(sender);


		String applicationName = null;
		if(root.hasNonNull("source.application.name")){
			// textValue, unlike the asText used for the sender ids, yields null for a non-text
			// node such as a number.
			applicationName = root.get("source.application.name").textValue();
			if(dictionary.containsKey(applicationName)){
				applicationName = dictionary.get(applicationName);
			} else {
				dictionary.put(applicationName,applicationName);
			}
		}
		int versionMajorVersion = 0;
		if(root.hasNonNull("source.application.version.majorVersion")){
			// Parsed as a long then narrowed, so a value outside int range keeps only its low 32
			// bits, e.g. 4294967297 becomes 1; non-integer text such as "1.5" throws
			// NumberFormatException.
			versionMajorVersion = (int)Long.parseLong(root.get("source.application.version.majorVersion").asText());
		}
		int versionMinorVersion = 0;
		if(root.hasNonNull("source.application.version.minorVersion")){
			versionMinorVersion = (int)Long.parseLong(root.get("source.application.version.minorVersion").asText());
		}
		int versionRevision = 0;
		if(root.hasNonNull("source.application.version.revision")){
			versionRevision = (int)Long.parseLong(root.get("source.application.version.revision").asText());
		}
		int versionBuild = 0;
		if(root.hasNonNull("source.application.version.build")){
			versionBuild = (int)Long.parseLong(root.get("source.application.version.build").asText());
		}
		VersionMeta versionVersionTagTagType = null;
		if(root.hasNonNull("source.application.version.versionTag.tagType")){
			// valueOf throws IllegalArgumentException for a name not in VersionMeta, and
			// NullPointerException if the node is not text.
			versionVersionTagTagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
		}
		int versionVersionTagTagIndex = 0;
		if(root.hasNonNull("source.application.version.versionTag.tagIndex")){
			versionVersionTagTagIndex = (int)Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
		}
		// The tag is pooled before the Version that holds it, so equal versions end up pointing at
		// the same tag instance.
		final VersionTag tmp2 = new VersionTag(versionVersionTagTagType,versionVersionTagTagIndex);
		VersionTag versionTag;
		if(rootDefaultValues.containsKey(tmp2)){
			versionTag = (VersionTag)rootDefaultValues.get(tmp2);
		} else {
			rootDefaultValues.put(tmp2,tmp2);
			versionTag = tmp2;
		}
		versionTag = (VersionTag)rootDefaultValues.get(versionTag);
		final Version tmp3 = new Version(versionMajorVersion,versionMinorVersion,versionRevision,versionBuild,versionTag);
		Version version;
		if(rootDefaultValues.containsKey(tmp3)){
			version = (Version)rootDefaultValues.get(tmp3);
		} else {
			rootDefaultValues.put(tmp3,tmp3);
			version = tmp3;
		}
		version = (Version)rootDefaultValues.get(version);
		ApplicationType applicationType = null;
		if(root.hasNonNull("source.application.type")){
			applicationType = ApplicationType.valueOf(root.get("source.application.type").textValue());
		}
		// Application combines the interned name with the pooled version; a missing type stays
		// null, and the object is still built and pooled.
		final Application tmp4 = new Application(applicationName,version,applicationType);
		Application application;
		if(rootDefaultValues.containsKey(tmp4)){
			application = (Application)rootDefaultValues.get(tmp4);
		} else {
			rootDefaultValues.put(tmp4,tmp4);
			application = tmp4;
		}
		application = (Application)rootDefaultValues.get(application);
		// UiSource itself is not pooled, so each event gets a new one wrapping the shared sender
		// and application.
		final UiSource source = new UiSource(sender,application);

		Timestamp timeContextTimestamp = null;
		if(root.hasNonNull("timeContext.timestamp")){
			final JsonNode node = root.get("timeContext.timestamp");
			// The timestamp text must be a whole number within long range, otherwise
			// Long.parseLong throws.
			timeContextTimestamp = new Timestamp(Long.parseLong(node.asText()));
		}
		TimeZone timeContextTz = null;
		if(root.hasNonNull("timeContext.tz")){
			String tz = root.get("timeContext.tz").asText();
			if(dictionary.containsKey(tz)){
				tz = dictionary.get(tz);
			} else {
				dictionary.put(tz,tz);
			}
			timeContextTz = new TimeZone(tz);
		}
		// Pooled like the values above; a context with neither timestamp nor tz is still created
		// and shared.
		final TimeContext tmp5 = new TimeContext(timeContextTimestamp,timeContextTz);
		TimeContext timeContext;
		if(rootDefaultValues.containsKey(tmp5)){
			timeContext = (TimeContext)rootDefaultValues.get(tmp5);
		} else {
			rootDefaultValues.put(tmp5,tmp5);
			timeContext = tmp5;
		}
		timeContext = (TimeContext)rootDefaultValues.get(timeContext);

		// The tags block repeats the version parsing under the "tags." prefix and pools into the
		// same map, so it reuses the application version's instances when the values match.
		int tagsVersionMajorVersion = 0;
		if(root.hasNonNull("tags.version.majorVersion")){
			tagsVersionMajorVersion = (int)Long.parseLong(root.get("tags.version.majorVersion").asText());
		}
		int tagsVersionMinorVersion = 0;
		if(root.hasNonNull("tags.version.minorVersion")){
			tagsVersionMinorVersion = (int)Long.parseLong(root.get("tags.version.minorVersion").asText());
		}
		int tagsVersionRevision = 0;
		if(root.hasNonNull("tags.version.revision")){
			tagsVersionRevision = (int)Long.parseLong(root.get("tags.version.revision").asText());
		}
		int tagsVersionBuild = 0;
		if(root.hasNonNull("tags.version.build")){
			tagsVersionBuild = (int)Long.parseLong(root.get("tags.version.build").asText());
		}
		VersionMeta tagsVersionVersionTagTagType = null;
		if(root.hasNonNull("tags.version.versionTag.tagType")){
			tagsVersionVersionTagTagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
		}
		int tagsVersionVersionTagTagIndex = 0;
		if(root.hasNonNull("tags.version.versionTag.tagIndex")){
			tagsVersionVersionTagTagIndex = (int)Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
		}
		final VersionTag tmp6 = new VersionTag(tagsVersionVersionTagTagType,tagsVersionVersionTagTagIndex);
		VersionTag tagsVersionVersionTag;
		if(rootDefaultValues.containsKey(tmp6)){
			tagsVersionVersionTag = (VersionTag)rootDefaultValues.get(tmp6);
		} else {
			rootDefaultValues.put(tmp6,tmp6);
			tagsVersionVersionTag = tmp6;
		}
		tagsVersionVersionTag = (VersionTag)rootDefaultValues.get(tagsVersionVersionTag);
		final Version tmp7 = new Version(tagsVersionMajorVersion,tagsVersionMinorVersion,tagsVersionRevision,tagsVersionBuild,tagsVersionVersionTag);
		Version tagsVersion;
		if(rootDefaultValues.containsKey(tmp7)){
			tagsVersion = (Version)rootDefaultValues.get(tmp7);
		} else {
			rootDefaultValues.put(tmp7,tmp7);
			tagsVersion = tmp7;
		}
		tagsVersion = (Version)rootDefaultValues.get(tagsVersion);
		boolean tagsDeprecated = false;
		if(root.hasNonNull("tags.deprecated")){
			// Boolean.parseBoolean gives true only for "true" in any letter case; anything else,
			// such as "1" or "yes", gives false.
			tagsDeprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
		}
		EventPriority tagsPriority = null;
		if(root.hasNonNull("tags.priority")){
			final JsonNode node = root.get("tags.priority");
			// Priority is narrowed from long to int in the same way as the version numbers.
			tagsPriority = new EventPriority((int)Long.parseLong(node.asText()));
		}
		final EventTagType tmp8 = new EventTagType(tagsVersion,tagsDeprecated,tagsPriority);
		EventTagType tags;
		if(rootDefaultValues.containsKey(tmp8)){
			tags = (EventTagType)rootDefaultValues.get(tmp8);
		} else {
			rootDefaultValues.put(tmp8,tmp8);
			tags = tmp8;
		}
		tags = (EventTagType)rootDefaultValues.get(tags);
		// Stays 0 when absent; it is not narrowed, so the full long range is kept.
		long sequenceNumber = 0L;
		if(root.hasNonNull("sequenceNumber")){
			sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
		}
		ScopeType scope = null;
		if(root.hasNonNull("scope")){
			// Same valueOf rules as the enum fields above: an unknown name throws.
			scope = ScopeType.valueOf(root.get("scope").textValue());
		}
		// The builder receives every part as parsed, so a null scope or zero sequence number is
		// passed on unchanged.
		return new BrowserExitPressedEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).build();
	}
}
