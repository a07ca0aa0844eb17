/*
 * Builds a YellowSkinUiBackPressedEvent from a parsed JSON tree by reading the source,
 * timeContext, tags, sequenceNumber and scope keys. Each nested object is rebuilt bottom-up, with
 * inner values built first so they can feed the outer constructor. The two caller-supplied maps
 * are shared across calls and are written to. stringPool keeps one String instance per distinct
 * text. objectPool keeps one instance per equal value object, so events parsed with the same maps
 * share sender, application, version, time and tag objects.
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
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent$Builder;

public final class YellowSkinUiBackPressedEventJsonParserHelper {
	/**
	 * node is expected to be the event's JSON object. Both maps must accept puts, since every
	 * newly seen string or value object is added to them. The result carries nulls, zeros or false
	 * wherever keys are absent or JSON null, because hasNonNull treats both the same.
	 */
	public static BaseEvent parse(JsonNode node, Map<String, String> stringPool, Map<Object, Object> objectPool) {
		UiSource source;
		if (node.hasNonNull("source")) {
			JsonNode sourceNode = node.get("source");
			UserId sender;
			if (sourceNode.hasNonNull("sender")) {
				JsonNode senderNode = sourceNode.get("sender");
				UniversalUserId uuid;
				if (senderNode.hasNonNull("uuid")) {
					String uuidValue = senderNode.get("uuid").textValue();
					// Interning step: the first time a text such as "abc" is seen it becomes its
					// own pool entry. A later "abc" from another event is swapped for that stored
					// instance, so repeated ids share one String.
					if (stringPool.containsKey(uuidValue)) {
						uuidValue = stringPool.get(uuidValue);
					} else {
						stringPool.put(uuidValue, uuidValue);
					}
					uuid = new UniversalUserId(uuidValue);
				} else {
					// A missing or null uuid leaves that part of the sender null, and the other
					// ids are still read independently.
					uuid = null;
				}
				YandexUserId yuid;
				if (senderNode.hasNonNull("yuid")) {
					String yuidValue = senderNode.get("yuid").textValue();
					if (stringPool.containsKey(yuidValue)) {
						yuidValue = stringPool.get(yuidValue);
					} else {
						stringPool.put(yuidValue, yuidValue);
					}
					yuid = new YandexUserId(yuidValue);
				} else {
					yuid = null;
				}
				PlatformId pid;
				if (senderNode.hasNonNull("pid")) {
					String pidValue = senderNode.get("pid").textValue();
					if (stringPool.containsKey(pidValue)) {
						pidValue = stringPool.get(pidValue);
					} else {
						stringPool.put(pidValue, pidValue);
					}
					pid = new PlatformId(pidValue);
				} else {
					pid = null;
				}
				DeviceId did;
				if (senderNode.hasNonNull("did")) {
					String didValue = senderNode.get("did").textValue();
					if (stringPool.containsKey(didValue)) {
						didValue = stringPool.get(didValue);
					} else {
						stringPool.put(didValue, didValue);
					}
					did = new DeviceId(didValue);
				} else {
					did = null;
				}
				FlashId fuid;
				if (senderNode.hasNonNull("fuid")) {
					String fuidValue = senderNode.get("fuid").textValue();
					if (stringPool.containsKey(fuidValue)) {
						fuidValue = stringPool.get(fuidValue);
					} else {
						stringPool.put(fuidValue, fuidValue);
					}
					fuid = new FlashId(fuidValue);
				} else {
					fuid = null;
				}
				PlatformId2 pid2;
				if (senderNode.hasNonNull("pid2")) {
					String pid2Value = senderNode.get("pid2").textValue();
					if (stringPool.containsKey(pid2Value)) {
						pid2Value = stringPool.get(pid2Value);
					} else {
						stringPool.put(pid2Value, pid2Value);
					}
					pid2 = new PlatformId2(pid2Value);
				} else {
					pid2 = null;
				}
				// The sender is built from up to six ids, any of which may be null. The pool
				// lookup then finds a prior sender equal under the map's key comparison and reuses
				// it instead of the new object.
				UserId senderUserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
				if (objectPool.containsKey(senderUserId)) {
					senderUserId = (UserId) objectPool.get(senderUserId);
				} else {
					objectPool.put(senderUserId, senderUserId);
				}
				// Re-reads the pool so sender is the stored instance, whether it was just inserted
				// or found earlier.
				sender = (UserId) objectPool.get(senderUserId);
			} else {
				sender = null;
			}
			Application app;
			if (sourceNode.hasNonNull("application")) {
				JsonNode appNode = sourceNode.get("application");
				String name;
				if (appNode.hasNonNull("name")) {
					name = appNode.get("name").textValue();
					if (stringPool.containsKey(name)) {
						name = stringPool.get(name);
					} else {
						stringPool.put(name, name);
					}
				} else {
					name = null;
				}
				Version version;
				if (appNode.hasNonNull("version")) {
					JsonNode versionNode = appNode.get("version");
					int majorVersion;
					if (versionNode.hasNonNull("majorVersion")) {
						// asInt parses numeric text as well as numbers, so "majorVersion":"2"
						// gives 2, while "abc" or a missing key gives 0.
						majorVersion = versionNode.get("majorVersion").asInt(0);
					} else {
						majorVersion = 0;
					}
					int minorVersion;
					if (versionNode.hasNonNull("minorVersion")) {
						minorVersion = versionNode.get("minorVersion").asInt(0);
					} else {
						minorVersion = 0;
					}
					int revision;
					if (versionNode.hasNonNull("revision")) {
						revision = versionNode.get("revision").asInt(0);
					} else {
						revision = 0;
					}
					int build;
					if (versionNode.hasNonNull("build")) {
						build = versionNode.get("build").asInt(0);
					} else {
						build = 0;
					}
					VersionTag versionTag;
					if (versionNode.hasNonNull("versionTag")) {
						JsonNode versionTagNode = versionNode.get("versionTag");
						VersionMeta tagType;
						if (versionTagNode.hasNonNull("tagType")) {
							String tagTypeStr = versionTagNode.get("tagType").textValue();
							// Enum valueOf needs the exact constant name. An unknown name throws
							// IllegalArgumentException, and a non-text node makes textValue return
							// null, which valueOf rejects with a NullPointerException.
							tagType = VersionMeta.valueOf(tagTypeStr);
						} else {
							tagType = null;
						}
						int tagIndex;
						if (versionTagNode.hasNonNull("tagIndex")) {
							tagIndex = versionTagNode.get("tagIndex").asInt(0);
						} else {
							tagIndex = 0;
						}
						// The tag is pooled before the Version is built, so equal versions end up
						// holding the same pooled tag instance.
						VersionTag versionVersionTag = new VersionTag(tagType, tagIndex);
						if (objectPool.containsKey(versionVersionTag)) {
							versionVersionTag = (VersionTag) objectPool.get(versionVersionTag);
						} else {
							objectPool.put(versionVersionTag, versionVersionTag);
						}
						versionTag = (VersionTag) objectPool.get(versionVersionTag);
					} else {
						versionTag = null;
					}
					// Absent version parts default to 0, so {"majorVersion":1} yields Version(1,
					// 0, 0, 0, null), which then shares an instance with any earlier equal
					// version.
					Version versionVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
					if (objectPool.containsKey(versionVersion)) {
						versionVersion = (Version) objectPool.get(versionVersion);
					} else {
						objectPool.put(versionVersion, versionVersion);
					}
					version = (Version) objectPool.get(versionVersion);
				} else {
					version = null;
				}
				ApplicationType type;
				if (appNode.hasNonNull("type")) {
					String typeStr = appNode.get("type").textValue();
					type = ApplicationType.valueOf(typeStr);
				} else {
					type = null;
				}
				// The Application is pooled after its name and version were themselves pooled, so
				// its parts and the whole object are all shared.
				Application appApplication = new Application(name, version, type);
				if (objectPool.containsKey(appApplication)) {
					appApplication = (Application) objectPool.get(appApplication);
				} else {
					objectPool.put(appApplication, appApplication);
				}
				app = (Application) objectPool.get(appApplication);
			} else {
				app = null;
			}
			// Unlike its parts, the UiSource wrapper is not pooled, so each call creates a new
			// one.
			source = new UiSource(sender, app);
		} else {
			source = null;
		}
		TimeContext timeContext;
		if (node.hasNonNull("timeContext")) {
			JsonNode timeContextNode = node.get("timeContext");
			Timestamp timestamp;
			if (timeContextNode.hasNonNull("timestamp")) {
				JsonNode timestampNode = timeContextNode.get("timestamp");
				// asLong accepts numbers or numeric text, and anything unparseable becomes a
				// Timestamp of 0 rather than a null timestamp.
				timestamp = new Timestamp(timestampNode.asLong(0L));
			} else {
				timestamp = null;
			}
			ru.yandex.se.log.TimeZone tz;
			if (timeContextNode.hasNonNull("tz")) {
				String tzVal = timeContextNode.get("tz").textValue();
				if (stringPool.containsKey(tzVal)) {
					tzVal = stringPool.get(tzVal);
				} else {
					stringPool.put(tzVal, tzVal);
				}
				tz = new ru.yandex.se.log.TimeZone(tzVal);
			} else {
				tz = null;
			}
			// Either part may be null here. A timeContext object with no keys still yields a
			// pooled TimeContext(null, null), not a null context.
			TimeContext timeContextTimeContext = new TimeContext(timestamp, tz);
			if (objectPool.containsKey(timeContextTimeContext)) {
				timeContextTimeContext = (TimeContext) objectPool.get(timeContextTimeContext);
			} else {
				objectPool.put(timeContextTimeContext, timeContextTimeContext);
			}
			timeContext = (TimeContext) objectPool.get(timeContextTimeContext);
		} else {
			timeContext = null;
		}
		EventTagType tags;
		if (node.hasNonNull("tags")) {
			JsonNode tagsNode = node.get("tags");
			// The tag version is read with the same steps as the application version above, so
			// both blocks must change together to keep the formats in step.
			Version version;
			if (tagsNode.hasNonNull("version")) {
				JsonNode versionNode = tagsNode.get("version");
				int majorVersion;
				if (versionNode.hasNonNull("majorVersion")) {
					majorVersion = versionNode.get("majorVersion").asInt(0);
				} else {
					majorVersion = 0;
				}
				int minorVersion;
				if (versionNode.hasNonNull("minorVersion")) {
					minorVersion = versionNode.get("minorVersion").asInt(0);
				} else {
					minorVersion = 0;
				}
				int revision;
				if (versionNode.hasNonNull("revision")) {
					revision = versionNode.get("revision").asInt(0);
				} else {
					revision = 0;
				}
				int build;
				if (versionNode.hasNonNull("build")) {
					build = versionNode.get("build").asInt(0);
				} else {
					build = 0;
				}
				VersionTag versionTag;
				if (versionNode.hasNonNull("versionTag")) {
					JsonNode versionTagNode = versionNode.get("versionTag");
					VersionMeta tagType;
					if (versionTagNode.hasNonNull("tagType")) {
						String tagTypeStr = versionTagNode.get("tagType").textValue();
						tagType = VersionMeta.valueOf(tagTypeStr);
					} else {
						tagType = null;
					}
					int tagIndex;
					if (versionTagNode.hasNonNull("tagIndex")) {
						tagIndex = versionTagNode.get("tagIndex").asInt(0);
					} else {
						tagIndex = 0;
					}
					VersionTag versionVersionTag = new VersionTag(tagType, tagIndex);
					if (objectPool.containsKey(versionVersionTag)) {
						versionVersionTag = (VersionTag) objectPool.get(versionVersionTag);
					} else {
						objectPool.put(versionVersionTag, versionVersionTag);
					}
					versionTag = (VersionTag) objectPool.get(versionVersionTag);
				} else {
					versionTag = null;
				}
				Version versionVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
				if (objectPool.containsKey(versionVersion)) {
					versionVersion = (Version) objectPool.get(versionVersion);
				} else {
					objectPool.put(versionVersion, versionVersion);
				}
				version = (Version) objectPool.get(versionVersion);
			} else {
				version = null;
			}
			boolean deprecated;
			if (tagsNode.hasNonNull("deprecated")) {
				// asBoolean reads true/false, the text "true", or a nonzero number as true. Other
				// values, or a missing key, give false.
				deprecated = tagsNode.get("deprecated").asBoolean(false);
			} else {
				deprecated = false;
			}
			EventPriority priority;
			if (tagsNode.hasNonNull("priority")) {
				JsonNode priorityNode = tagsNode.get("priority");
				// intValue does not parse text, so a priority given as "3" becomes
				// EventPriority(0), whereas numeric 3 gives 3.
				priority = new EventPriority(priorityNode.intValue());
			} else {
				priority = null;
			}
			EventTagType tagsEventTagType = new EventTagType(version, deprecated, priority);
			if (objectPool.containsKey(tagsEventTagType)) {
				tagsEventTagType = (EventTagType) objectPool.get(tagsEventTagType);
			} else {
				objectPool.put(tagsEventTagType, tagsEventTagType);
			}
			tags = (EventTagType) objectPool.get(tagsEventTagType);
		} else {
			tags = null;
		}
		long sequenceNumber;
		if (node.hasNonNull("sequenceNumber")) {
			// A missing sequence number is 0, so it cannot be told apart from an explicit 0.
			sequenceNumber = node.get("sequenceNumber").asLong(0L);
		} else {
			sequenceNumber = 0;
		}
		ScopeType scope;
		if (node.hasNonNull("scope")) {
			String scopeStr = node.get("scope").textValue();
			// scope follows the same valueOf rule as the other enums: the name must match exactly
			// or parsing fails with an exception.
			scope = ScopeType.valueOf(scopeStr);
		} else {
			scope = null;
		}
		// The finished event itself is not pooled; only its nested parts are shared through the
		// maps.
		return new YellowSkinUiBackPressedEvent$Builder()
			.source(source)
			.timeContext(timeContext)
			.tags(tags)
			.sequenceNumber(sequenceNumber)
			.scope(scope)
			.build();
	}
}
