/*
 * Builds a CellInfoLteEvent from a nested JSON object, where source, timeContext and tags are
 * sub-objects and the cell measurements are top-level fields. The parse method descends into each
 * sub-object only if it is present and non-null. It builds the value objects from the innermost
 * level outward and passes them to the event builder. Caller-owned maps carry state across calls:
 * stringCache keeps one String instance per distinct text, and objectCache keeps one instance per
 * equal value object. An absent sub-object yields a null reference, while an absent scalar yields
 * 0 or false. Numbers go through Jackson's lenient conversions, which fall back to 0 instead of
 * throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoLteEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

/**
 * Holds no state of its own; sharing between events comes only from passing the same stringCache
 * and objectCache to each call.
 */
public final class CellInfoLteEventJsonParserHelper {

	// Equal strings and value objects are shared through the two caches.
	public static BaseEvent parse(final JsonNode node, final Map<String, String> stringCache, final Map<Object, Object> objectCache) {
		final SysSource source;
		// An absent or JSON-null "source" leaves source null; a source object without "sender"
		// still produces a SysSource, wrapping a null sender.
		if (node.hasNonNull("source")) {
			UserId source$sender;
			UniversalUserId source$sender$uuid;
			YandexUserId source$sender$yuid;
			PlatformId source$sender$pid;
			DeviceId source$sender$did;
			FlashId source$sender$fuid;
			PlatformId2 source$sender$pid2;
			JsonNode source0 = node.get("source");
			source$sender = null;
			if (source0.hasNonNull("sender")) {
				JsonNode source$sender0 = source0.get("sender");
				source$sender$uuid = null;
				if (source$sender0.hasNonNull("uuid")) {
					String source$sender$uuid0;
					// textValue returns the text only for JSON strings and null for numbers or
					// other node types, so a numeric uuid such as 42 is not turned into "42" as
					// the flat helpers' asText would do.
					source$sender$uuid0 = source$sender0.get("uuid").textValue();
					// First sighting stores the string mapped to itself; later equal strings are
					// replaced by that stored instance, so every event parsed with the same map
					// shares one copy. Nothing here removes entries.
					if (stringCache.containsKey(source$sender$uuid0)) {
						source$sender$uuid0 = stringCache.get(source$sender$uuid0);
					} else {
						stringCache.put(source$sender$uuid0, source$sender$uuid0);
					}
					source$sender$uuid = new UniversalUserId(source$sender$uuid0);
				}
				source$sender$yuid = null;
				if (source$sender0.hasNonNull("yuid")) {
					String source$sender$yuid0;
					source$sender$yuid0 = source$sender0.get("yuid").textValue();
					if (stringCache.containsKey(source$sender$yuid0)) {
						source$sender$yuid0 = stringCache.get(source$sender$yuid0);
					} else {
						stringCache.put(source$sender$yuid0, source$sender$yuid0);
					}
					source$sender$yuid = new YandexUserId(source$sender$yuid0);
				}
				source$sender$pid = null;
				if (source$sender0.hasNonNull("pid")) {
					String source$sender$pid0;
					source$sender$pid0 = source$sender0.get("pid").textValue();
					if (stringCache.containsKey(source$sender$pid0)) {
						source$sender$pid0 = stringCache.get(source$sender$pid0);
					} else {
						stringCache.put(source$sender$pid0, source$sender$pid0);
					}
					source$sender$pid = new PlatformId(source$sender$pid0);
				}
				source$sender$did = null;
				if (source$sender0.hasNonNull("did")) {
					String source$sender$did0;
					source$sender$did0 = source$sender0.get("did").textValue();
					if (stringCache.containsKey(source$sender$did0)) {
						source$sender$did0 = stringCache.get(source$sender$did0);
					} else {
						stringCache.put(source$sender$did0, source$sender$did0);
					}
					source$sender$did = new DeviceId(source$sender$did0);
				}
				source$sender$fuid = null;
				if (source$sender0.hasNonNull("fuid")) {
					String source$sender$fuid0;
					source$sender$fuid0 = source$sender0.get("fuid").textValue();
					if (stringCache.containsKey(source$sender$fuid0)) {
						source$sender$fuid0 = stringCache.get(source$sender$fuid0);
					} else {
						stringCache.put(source$sender$fuid0, source$sender$fuid0);
					}
					source$sender$fuid = new FlashId(source$sender$fuid0);
				}
				source$sender$pid2 = null;
				if (source$sender0.hasNonNull("pid2")) {
					String source$sender$pid20;
					source$sender$pid20 = source$sender0.get("pid2").textValue();
					if (stringCache.containsKey(source$sender$pid20)) {
						source$sender$pid20 = stringCache.get(source$sender$pid20);
					} else {
						stringCache.put(source$sender$pid20, source$sender$pid20);
					}
					source$sender$pid2 = new PlatformId2(source$sender$pid20);
				}
				// The UserId is built only when a sender object exists, then replaced by an equal
				// earlier UserId from objectCache if there is one. After the if/else the key is
				// present, so the get returns the shared instance.
				source$sender = new UserId(source$sender$uuid, source$sender$yuid, source$sender$pid, source$sender$did, source$sender$fuid, source$sender$pid2);
				if (objectCache.containsKey(source$sender)) {
					source$sender= (UserId) objectCache.get(source$sender);
				} else {
					objectCache.put(source$sender, source$sender);
				}
				source$sender = (UserId) objectCache.get(source$sender);
			}
			source = new SysSource(source$sender);
		} else {
			source = null;
		}
		final TimeContext timeContext;
		if (node.hasNonNull("timeContext")) {
			TimeContext timeContext0;
			JsonNode timeContext1 = node.get("timeContext");
			final Timestamp timeContext$timestamp;
			if (timeContext1.hasNonNull("timestamp")) {
				JsonNode timeContext$timestamp0 = timeContext1.get("timestamp");
				// asLong(0) accepts a JSON number or a numeric string: 1700 and "1700" both give
				// 1700, while "abc" gives 0 instead of throwing.
				timeContext$timestamp = new Timestamp(timeContext$timestamp0.asLong(0));
			} else {
				timeContext$timestamp = null;
			}
			TimeZone timeContext$tz;
			String timeContext$tz0;
			timeContext$tz = null;
			if (timeContext1.hasNonNull("tz")) {
				timeContext$tz0 = timeContext1.get("tz").textValue();
				if (stringCache.containsKey(timeContext$tz0)) {
					timeContext$tz0 = stringCache.get(timeContext$tz0);
				} else {
					stringCache.put(timeContext$tz0, timeContext$tz0);
				}
				timeContext$tz = new TimeZone(timeContext$tz0);
			}
			// Both parts may be null when timeContext is an empty object; the resulting
			// TimeContext is still interned and shared.
			timeContext0 = new TimeContext(timeContext$timestamp, timeContext$tz);
			if (objectCache.containsKey(timeContext0)) {
				timeContext0= (TimeContext) objectCache.get(timeContext0);
			} else {
				objectCache.put(timeContext0, timeContext0);
			}
			timeContext = (TimeContext) objectCache.get(timeContext0);
		} else {
			timeContext = null;
		}
		final EventTagType tags;
		if (node.hasNonNull("tags")) {
			EventTagType tags0;
			JsonNode tags1 = node.get("tags");
			final Version tags$version;
			if (tags1.hasNonNull("version")) {
				Version tags$version0;
				JsonNode tags$version1 = tags1.get("version");
				final int tags$version$majorVersion;
				// Missing version parts default to 0, and asInt(0) also gives 0 for text that is
				// not an integer, so "x" and an absent key look the same.
				tags$version$majorVersion = tags$version1.hasNonNull("majorVersion") ? tags$version1.get("majorVersion").asInt(0) : 0;
				final int tags$version$minorVersion;
				tags$version$minorVersion = tags$version1.hasNonNull("minorVersion") ? tags$version1.get("minorVersion").asInt(0) : 0;
				final int tags$version$revision;
				tags$version$revision = tags$version1.hasNonNull("revision") ? tags$version1.get("revision").asInt(0) : 0;
				final int tags$version$build;
				tags$version$build = tags$version1.hasNonNull("build") ? tags$version1.get("build").asInt(0) : 0;
				final VersionTag tags$version$versionTag;
				// An absent versionTag leaves the Version's tag null, whereas the flat helpers
				// always build a tag with a null type and index 0.
				if (tags$version1.hasNonNull("versionTag")) {
					VersionTag tags$version$versionTag0;
					JsonNode tags$version$versionTag1 = tags$version1.get("versionTag");
					final VersionMeta tags$version$versionTag$tagType;
					// tagType must be a JSON string: textValue returns null for any other node
					// type, and that null is passed to VersionMeta.valueOf.
					tags$version$versionTag$tagType = tags$version$versionTag1.hasNonNull("tagType") ? VersionMeta.valueOf(tags$version$versionTag1.get("tagType").textValue()) : null;
					final int tags$version$versionTag$tagIndex;
					tags$version$versionTag$tagIndex = tags$version$versionTag1.hasNonNull("tagIndex") ? tags$version$versionTag1.get("tagIndex").asInt(0) : 0;
					// Interning runs from the inside out: the VersionTag is shared before the
					// Version that holds it, and the Version before the EventTagType, so each
					// outer object is built from already-shared inner instances.
					tags$version$versionTag0 = new VersionTag(tags$version$versionTag$tagType, tags$version$versionTag$tagIndex);
					if (objectCache.containsKey(tags$version$versionTag0)) {
						tags$version$versionTag0= (VersionTag) objectCache.get(tags$version$versionTag0);
					} else {
						objectCache.put(tags$version$versionTag0, tags$version$versionTag0);
					}
					tags$version$versionTag = (VersionTag) objectCache.get(tags$version$versionTag0);
				} else {
					tags$version$versionTag = null;
				}
				tags$version0 = new Version(tags$version$majorVersion, tags$version$minorVersion, tags$version$revision, tags$version$build, tags$version$versionTag);
				if (objectCache.containsKey(tags$version0)) {
					tags$version0= (Version) objectCache.get(tags$version0);
				} else {
					objectCache.put(tags$version0, tags$version0);
				}
				tags$version = (Version) objectCache.get(tags$version0);
			} else {
				tags$version = null;
			}

			final boolean tags$deprecated;
			// asBoolean(false) gives true for JSON true, for the text "true" and for a nonzero
			// number; an absent key gives false.
			tags$deprecated = tags1.hasNonNull("deprecated") ? tags1.get("deprecated").asBoolean(false) : false;
			final EventPriority tags$priority;
			if (tags1.hasNonNull("priority")) {
				JsonNode tags$priority0 = tags1.get("priority");
				// intValue, unlike asInt, does not convert text: a priority written as "5" yields
				// EventPriority(0), while 5 yields EventPriority(5). An absent priority stays
				// null.
				tags$priority = new EventPriority(tags$priority0.intValue());
			} else {
				tags$priority = null;
			}
			tags0 = new EventTagType(tags$version, tags$deprecated, tags$priority);
			if (objectCache.containsKey(tags0)) {
				tags0= (EventTagType) objectCache.get(tags0);
			} else {
				objectCache.put(tags0, tags0);
			}
			tags = (EventTagType) objectCache.get(tags0);
		} else {
			tags = null;
		}
		final long sequenceNumber;
		// The cell fields use asLong or asInt with 0 as the fallback, so absent, non-numeric and
		// genuinely zero values all end up as 0 in the event.
		sequenceNumber = node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber").asLong(0) : 0;
		final int dB;
		dB = node.hasNonNull("dB") ? node.get("dB").asInt(0) : 0;
		final int identity;
		identity = node.hasNonNull("identity") ? node.get("identity").asInt(0) : 0;
		final int timingAdvance;
		timingAdvance = node.hasNonNull("timingAdvance") ? node.get("timingAdvance").asInt(0) : 0;
		final int mcc;
		mcc = node.hasNonNull("mcc") ? node.get("mcc").asInt(0) : 0;
		final int mnc;
		mnc = node.hasNonNull("mnc") ? node.get("mnc").asInt(0) : 0;
		final int pcid;
		pcid = node.hasNonNull("pcid") ? node.get("pcid").asInt(0) : 0;
		final int tac;
		tac = node.hasNonNull("tac") ? node.get("tac").asInt(0) : 0;
		// Any of source, timeContext and tags may be null here when their sub-objects were
		// missing.
		return new CellInfoLteEvent$Builder()
				.source(source)
					.timeContext(timeContext)
							.tags(tags)
				.sequenceNumber(sequenceNumber)
				.dB(dB)
				.identity(identity)
				.timingAdvance(timingAdvance)
				.mcc(mcc)
				.mnc(mnc)
				.pcid(pcid)
				.tac(tac)
			.build();
	}

}
