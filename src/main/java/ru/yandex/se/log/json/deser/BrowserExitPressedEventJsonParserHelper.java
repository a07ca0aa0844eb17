/*
 * Turns one nested JSON event into a BrowserExitPressedEvent by walking its objects (source,
 * sender, application, version, versionTag, timeContext, tags), with a hasNonNull check at each
 * level. A missing or null object leaves its whole value null, so any of these can reach the
 * builder as null. An object that is present but empty still yields a value with null or zero
 * fields. Strings are interned through dictionary and composite values are pooled through
 * rootDefaultValues; the caller keeps both across calls, so repeated events share instances.
 * Numeric fields mostly use Jackson's as* conversions with a default, while enum names still throw
 * on an unknown value.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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
 * Unlike the flat helper in the other file, fields are read level by level from child nodes rather
 * than by dotted key.
 */
public final class BrowserExitPressedEventJsonParserHelper{
	// Strings are shared through dictionary, composite values through rootDefaultValues
	public static BaseEvent parse(JsonNode root, Map<String,String> dictionary, Map<Object,Object> rootDefaultValues){
		UiSource source = null;
		// Without a source object the event's source stays null; with one, a UiSource is built
		// even if both sender and application are missing.
		if(root.hasNonNull("source")){
			final JsonNode sourceNode = root.get("source");
			UserId sender = null;
			if(sourceNode.hasNonNull("sender")){
				final JsonNode senderNode = sourceNode.get("sender");
				UniversalUserId uuidId = null;
				if(senderNode.hasNonNull("uuid")){
					// textValue yields null when uuid is not a JSON string, such as a number,
					// where the flat helper's asText would give its text.
					String uuid = senderNode.get("uuid").textValue();
					// Interning: the first equal string stored is reused, so every event refers to
					// one instance of each id.
					if(dictionary.containsKey(uuid)){
						uuid = dictionary.get(uuid);
					} else {
						dictionary.put(uuid,uuid);
					}
					uuidId = new UniversalUserId(uuid);
				}
				YandexUserId yIdId = null;
				if(senderNode.hasNonNull("yuid")){
					String yuid = senderNode.get("yuid").textValue();
					if(dictionary.containsKey(yuid)){
						yuid = dictionary.get(yuid);
					} else {
						dictionary.put(yuid,yuid);
					}
					yIdId = new YandexUserId(yuid);
				}
				PlatformId pidId = null;
				if(senderNode.hasNonNull("pid")){
					String pid = senderNode.get("pid").textValue();
					if(dictionary.containsKey(pid)){
						pid = dictionary.get(pid);
					} else {
						dictionary.put(pid,pid);
					}
					pidId = new PlatformId(pid);
				}
				DeviceId didId = null;
				if(senderNode.hasNonNull("did")){
					String did = senderNode.get("did").textValue();
					if(dictionary.containsKey(did)){
						did = dictionary.get(did);
					} else {
						dictionary.put(did,did);
					}
					didId = new DeviceId(did);
				}
				FlashId fuidId = null;
				if(senderNode.hasNonNull("fuid")){
					String fuid = senderNode.get("fuid").textValue();
					if(dictionary.containsKey(fuid)){
						fuid = dictionary.get(fuid);
					} else {
						dictionary.put(fuid,fuid);
					}
					fuidId = new FlashId(fuid);
				}
				PlatformId2 pid2Id = null;
				if(senderNode.hasNonNull("pid2")){
					String pid2 = senderNode.get("pid2").textValue();
					if(dictionary.containsKey(pid2)){
						pid2 = dictionary.get(pid2);
					} else {
						dictionary.put(pid2,pid2);
					}
					pid2Id = new PlatformId2(pid2);
				}
				// The first equal UserId stored in rootDefaultValues is reused, as decided by
				// UserId's own equals and hashCode.
				final UserId tmp1 = new UserId(uuidId,yIdId,pidId,didId,fuidId,pid2Id);
				if(rootDefaultValues.containsKey(tmp1)){
					sender = (UserId)rootDefaultValues.get(tmp1);
				} else {
					rootDefaultValues.put(tmp1,tmp1);
					sender = tmp1;
				}
				sender = (UserId)rootDefaultValues.get(sender);

			}
			Application application = null;
			if(sourceNode.hasNonNull("application")){
				final JsonNode applicationNode = sourceNode.get("application");
				String applicationName = null;
				if(applicationNode.hasNonNull("name")){
					applicationName = applicationNode.get("name").textValue();
					if(dictionary.containsKey(applicationName)){
						applicationName = dictionary.get(applicationName);
					} else {
						dictionary.put(applicationName,applicationName);
					}
				}
				Version version = null;
				if(applicationNode.hasNonNull("version")){
					final JsonNode versionNode = applicationNode.get("version");
					int versionMajorVersion = 0;
					if(versionNode.hasNonNull("majorVersion")){
						// asInt(0) converts numbers and numeric text, e.g. "7" gives 7, narrows a
						// long value to int, and gives 0 for text that does not parse.
						versionMajorVersion = versionNode.get("majorVersion").asInt(0);
					}
					int versionMinorVersion = 0;
					if(versionNode.hasNonNull("minorVersion")){
						versionMinorVersion = versionNode.get("minorVersion").asInt(0);
					}
					int versionRevision = 0;
					if(versionNode.hasNonNull("revision")){
						versionRevision = versionNode.get("revision").asInt(0);
					}
					int versionBuild = 0;
					if(versionNode.hasNonNull("build")){
						versionBuild = versionNode.get("build").asInt(0);
					}
					// Stays null when versionTag is absent, so the Version below then holds a null
					// tag rather than a pooled empty one.
					VersionTag versionVersionTag = null;
					if(versionNode.hasNonNull("versionTag")){
						final JsonNode versionTagNode = versionNode.get("versionTag");
						VersionMeta versionVersionTagTagType = null;
						if(versionTagNode.hasNonNull("tagType")){
							// valueOf throws IllegalArgumentException for an unknown name, and
							// NullPointerException if tagType is not text.
							versionVersionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
						}
						int versionVersionTagTagIndex = 0;
						if(versionTagNode.hasNonNull("tagIndex")){
							versionVersionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
						}
						// The tag is pooled first so that equal Versions built from it can also
						// share it.
						final VersionTag tmp2 = new VersionTag(versionVersionTagTagType,versionVersionTagTagIndex);
						if(rootDefaultValues.containsKey(tmp2)){
							versionVersionTag = (VersionTag)rootDefaultValues.get(tmp2);
						} else {
							rootDefaultValues.put(tmp2,tmp2);
							versionVersionTag = tmp2;
						}
						versionVersionTag = (VersionTag)rootDefaultValues.get(versionVersionTag);

					}
					final Version tmp3 = new Version(versionMajorVersion,versionMinorVersion,versionRevision,versionBuild,versionVersionTag);
					if(rootDefaultValues.containsKey(tmp3)){
						version = (Version)rootDefaultValues.get(tmp3);
					} else {
						rootDefaultValues.put(tmp3,tmp3);
						version = tmp3;
					}
					version = (Version)rootDefaultValues.get(version);

				}
				ApplicationType applicationType = null;
				if(applicationNode.hasNonNull("type")){
					applicationType = ApplicationType.valueOf(applicationNode.get("type").textValue());
				}
				// Name, version and type may each be null here; the Application is still built and
				// pooled.
				final Application tmp4 = new Application(applicationName,version,applicationType);
				if(rootDefaultValues.containsKey(tmp4)){
					application = (Application)rootDefaultValues.get(tmp4);
				} else {
					rootDefaultValues.put(tmp4,tmp4);
					application = tmp4;
				}
				application = (Application)rootDefaultValues.get(application);

			}
			// UiSource is not pooled; each call makes a new one around the shared parts.
			final UiSource tmp5 = new UiSource(sender,application);
			source = tmp5;
		}
		TimeContext timeContext = null;
		if(root.hasNonNull("timeContext")){
			final JsonNode timeContextNode = root.get("timeContext");
			Timestamp timeContextTimestamp = null;
			if(timeContextNode.hasNonNull("timestamp")){
				final JsonNode node = timeContextNode.get("timestamp");
				// asLong(0L) turns text that does not parse into 0, so such a timestamp becomes
				// Timestamp(0) rather than an error.
				timeContextTimestamp = new Timestamp(node.asLong(0L));
			}
			TimeZone timeContextTz = null;
			if(timeContextNode.hasNonNull("tz")){
				String tz = timeContextNode.get("tz").textValue();
				if(dictionary.containsKey(tz)){
					tz = dictionary.get(tz);
				} else {
					dictionary.put(tz,tz);
				}
				timeContextTz = new TimeZone(tz);
			}
			// Pooled like the other composites; an empty timeContext object gives a shared context
			// with null timestamp and tz.
			final TimeContext tmp6 = new TimeContext(timeContextTimestamp,timeContextTz);

			if(rootDefaultValues.containsKey(tmp6)){
				timeContext = (TimeContext)rootDefaultValues.get(tmp6);
			} else {
				rootDefaultValues.put(tmp6,tmp6);
				timeContext = tmp6;
			}
			timeContext = (TimeContext)rootDefaultValues.get(timeContext);

		}
		EventTagType tags = null;
		if(root.hasNonNull("tags")){
			final JsonNode tagsNode = root.get("tags");
			Version tagsVersion = null;
			// Parsed with the same rules as the application version and pooled into the same map,
			// so equal versions share one instance.
			if(tagsNode.hasNonNull("version")){
				final JsonNode versionNode = tagsNode.get("version");
				int tagsVersionMajorVersion = 0;
				if(versionNode.hasNonNull("majorVersion")){
					tagsVersionMajorVersion = versionNode.get("majorVersion").asInt(0);
				}
				int tagsVersionMinorVersion = 0;
				if(versionNode.hasNonNull("minorVersion")){
					tagsVersionMinorVersion = versionNode.get("minorVersion").asInt(0);
				}
				int tagsVersionRevision = 0;
				if(versionNode.hasNonNull("revision")){
					tagsVersionRevision = versionNode.get("revision").asInt(0);
				}
				int tagsVersionBuild = 0;
				if(versionNode.hasNonNull("build")){
					tagsVersionBuild = versionNode.get("build").asInt(0);
				}
				VersionTag tagsVersionVersionTag = null;
				if(versionNode.hasNonNull("versionTag")){
					final JsonNode versionTagNode = versionNode.get("versionTag");
					VersionMeta tagsVersionVersionTagTagType = null;
					if(versionTagNode.hasNonNull("tagType")){
						tagsVersionVersionTagTagType = VersionMeta.valueOf(versionTagNode.get("tagType").textValue());
					}
					int tagsVersionVersionTagTagIndex = 0;
					if(versionTagNode.hasNonNull("tagIndex")){
						tagsVersionVersionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
					}
					final VersionTag tmp7 = new VersionTag(tagsVersionVersionTagTagType,tagsVersionVersionTagTagIndex);
					if(rootDefaultValues.containsKey(tmp7)){
						tagsVersionVersionTag = (VersionTag)rootDefaultValues.get(tmp7);
					} else {
						rootDefaultValues.put(tmp7,tmp7);
						tagsVersionVersionTag = tmp7;
					}
					tagsVersionVersionTag = (VersionTag)rootDefaultValues.get(tagsVersionVersionTag);

				}
				final Version tmp8 = new Version(tagsVersionMajorVersion,tagsVersionMinorVersion,tagsVersionRevision,tagsVersionBuild,tagsVersionVersionTag);
				if(rootDefaultValues.containsKey(tmp8)){
					tagsVersion = (Version)rootDefaultValues.get(tmp8);
				} else {
					rootDefaultValues.put(tmp8,tmp8);
					tagsVersion = tmp8;
				}
				tagsVersion = (Version)rootDefaultValues.get(tagsVersion);

			}
			boolean tagsDeprecated = false;
			if(tagsNode.hasNonNull("deprecated")){
				// asBoolean(false) accepts a JSON boolean, the text "true", or a number where
				// non-zero means true; other values give false.
				tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
			}
			EventPriority tagsPriority = null;
			if(tagsNode.hasNonNull("priority")){
				final JsonNode node = tagsNode.get("priority");
				// intValue, unlike asInt, does not parse text: a priority sent as the string "5"
				// gives 0, so the result is EventPriority(0).
				tagsPriority = new EventPriority(node.intValue());
			}
			// Built and pooled even when version and priority are both missing.
			final EventTagType tmp9 = new EventTagType(tagsVersion,tagsDeprecated,tagsPriority);
			if(rootDefaultValues.containsKey(tmp9)){
				tags = (EventTagType)rootDefaultValues.get(tmp9);
			} else {
				rootDefaultValues.put(tmp9,tmp9);
				tags = tmp9;
			}
			tags = (EventTagType)rootDefaultValues.get(tags);

		}
		long sequenceNumber = 0L;
		if(root.hasNonNull("sequenceNumber")){
			// Stays 0 when absent, and asLong(0L) also gives 0 for text that does not parse.
			sequenceNumber = root.get("sequenceNumber").asLong(0L);
		}
		ScopeType scope = null;
		if(root.hasNonNull("scope")){
			// Enum names must match a ScopeType constant exactly, or valueOf throws.
			scope = ScopeType.valueOf(root.get("scope").textValue());
		}
		// Any of source, timeContext, tags and scope may be null when handed to the builder.
		return new BrowserExitPressedEvent$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).scope(scope).build();
	}
}
