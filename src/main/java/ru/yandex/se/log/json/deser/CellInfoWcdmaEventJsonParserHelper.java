/*
 * Builds a CellInfoWcdmaEvent from one nested JSON object. It walks the optional source,
 * timeContext and tags objects, reads the top-level numeric fields, and passes everything to the
 * event builder. Every text value goes through stringPool. Every composite value (sender, time
 * context, version tag, version, tags) goes through interningPool. Both maps therefore grow as a
 * side effect, and passing the same maps on each call is what lets events share instances. An
 * absent or JSON-null object leaves its part null, and an absent number leaves 0.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellInfoWcdmaEvent$Builder;

/**
 * Keeps no state of its own; the pools passed to each call hold all sharing.
 */
public final class CellInfoWcdmaEventJsonParserHelper {

	// Strings and value objects are interned through the pools so that equal values share one instance.
	public static BaseEvent parse(
			final JsonNode root,
			final Map<String, String> stringPool,
			final Map<Object,Object> interningPool) {

		// Stays null when "source" is missing or JSON null. A "source" with no usable "sender"
		// still yields a SysSource, wrapping a null sender.
		ru.yandex.se.log.SysSource source = null;
		if (root.hasNonNull("source")) {
			ru.yandex.se.log.UserId sender = null;
			if (root.get("source").hasNonNull("sender")) {
				ru.yandex.se.log.UniversalUserId uuid = null;
				if (root.get("source").get("sender").hasNonNull("uuid")) {
					// textValue gives null for a non-text node, so a numeric uuid such as 42 is
					// not turned into "42" here.
					String value = root.get("source").get("sender").get("uuid").textValue();
					// The first occurrence of a string is stored as both key and value. Later
					// equal strings are swapped for that first instance.
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					uuid = new ru.yandex.se.log.UniversalUserId(value);
				}
				ru.yandex.se.log.YandexUserId yuid = null;
				if (root.get("source").get("sender").hasNonNull("yuid")) {
					String value = root.get("source").get("sender").get("yuid").textValue();
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					yuid = new ru.yandex.se.log.YandexUserId(value);
				}
				ru.yandex.se.log.PlatformId pid = null;
				if (root.get("source").get("sender").hasNonNull("pid")) {
					String value = root.get("source").get("sender").get("pid").textValue();
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					pid = new ru.yandex.se.log.PlatformId(value);
				}
				ru.yandex.se.log.DeviceId did = null;
				if (root.get("source").get("sender").hasNonNull("did")) {
					String value = root.get("source").get("sender").get("did").textValue();
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					did = new ru.yandex.se.log.DeviceId(value);
				}
				ru.yandex.se.log.FlashId fuid = null;
				if (root.get("source").get("sender").hasNonNull("fuid")) {
					String value = root.get("source").get("sender").get("fuid").textValue();
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					fuid = new ru.yandex.se.log.FlashId(value);
				}
				ru.yandex.se.log.PlatformId2 pid2 = null;
				if (root.get("source").get("sender").hasNonNull("pid2")) {
					String value = root.get("source").get("sender").get("pid2").textValue();
					if (stringPool.containsKey(value)) {
						value = stringPool.get(value);
					}
					else {
						stringPool.put(value, value);
					}
					pid2 = new ru.yandex.se.log.PlatformId2(value);
				}
				// Built even when all six ids are null: a sender of {} becomes a UserId of six
				// nulls, pooled like any other.
				Object tmpValueSender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
				if (interningPool.containsKey(tmpValueSender)) {
					tmpValueSender = interningPool.get(tmpValueSender);
				}
				else {
					interningPool.put(tmpValueSender, tmpValueSender);
				}
				// After the branch, tmpValueSender already is the pooled instance, so this lookup
				// returns it again. The match depends on UserId's equals and hashCode.
				sender = (ru.yandex.se.log.UserId) interningPool.get(tmpValueSender);
			}
			// SysSource is not pooled; each event gets a new one around the shared sender.
			source = new ru.yandex.se.log.SysSource(sender);
		}

		ru.yandex.se.log.TimeContext timeContext = null;
		if (root.hasNonNull("timeContext")) {
			ru.yandex.se.log.Timestamp timestamp = null;
			if (root.get("timeContext").hasNonNull("timestamp")) {
				final JsonNode timestampNode = root.get("timeContext").get("timestamp");
				// asLong(0L) takes a JSON number as a long and parses numeric text such as "1500"
				// to 1500. Any other text gives 0.
				timestamp = new ru.yandex.se.log.Timestamp(timestampNode.asLong(0L));
			}
			ru.yandex.se.log.TimeZone tz = null;
			if (root.get("timeContext").hasNonNull("tz")) {
				String value = root.get("timeContext").get("tz").textValue();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				tz = new ru.yandex.se.log.TimeZone(value);
			}
			// Pooling means two events with the same timestamp and tz share one TimeContext.
			Object tmpValueTimeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
			if (interningPool.containsKey(tmpValueTimeContext)) {
				tmpValueTimeContext = interningPool.get(tmpValueTimeContext);
			}
			else {
				interningPool.put(tmpValueTimeContext, tmpValueTimeContext);
			}
			timeContext = (ru.yandex.se.log.TimeContext) interningPool.get(tmpValueTimeContext);
		}
		ru.yandex.se.log.EventTagType tags = null;
		if (root.hasNonNull("tags")) {
			ru.yandex.se.log.Version version = null;
			if (root.get("tags").hasNonNull("version")) {
				// Each version part stays 0 when its field is missing or null.
				int majorVersion = 0;
				if (root.get("tags").get("version").hasNonNull("majorVersion")) {
					final JsonNode versionNode = root.get("tags").get("version").get("majorVersion");
					// asInt(0) follows the same rule as asLong: numeric text is parsed, and
					// unparsable text gives 0.
					majorVersion = versionNode.asInt(0);
				}
				int minorVersion = 0;
				if (root.get("tags").get("version").hasNonNull("minorVersion")) {
					final JsonNode versionNode = root.get("tags").get("version").get("minorVersion");
					minorVersion = versionNode.asInt(0);
				}
				int revision = 0;
				if (root.get("tags").get("version").hasNonNull("revision")) {
					final JsonNode versionNode = root.get("tags").get("version").get("revision");
					revision = versionNode.asInt(0);
				}
				int build = 0;
				if (root.get("tags").get("version").hasNonNull("build")) {
					final JsonNode versionNode = root.get("tags").get("version").get("build");
					build = versionNode.asInt(0);
				}
				ru.yandex.se.log.VersionTag versionTag = null;
				if (root.get("tags").get("version").hasNonNull("versionTag")) {
					ru.yandex.se.log.VersionMeta tagType = null;
					if (root.get("tags").get("version").get("versionTag").hasNonNull("tagType")) {
						// valueOf matches the constant name exactly, including case. An unknown
						// name throws IllegalArgumentException, which ends the whole parse.
						tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("tags").get("version").get("versionTag").get("tagType").textValue());
					}
					int tagIndex = 0;
					if (root.get("tags").get("version").get("versionTag").hasNonNull("tagIndex")) {
						final JsonNode versionTagNode = root.get("tags").get("version").get("versionTag").get("tagIndex");
						tagIndex = versionTagNode.asInt(0);
					}
					// Parts are pooled innermost first, so the Version key below already holds the
					// shared VersionTag instance.
					Object tmpValueVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
					if (interningPool.containsKey(tmpValueVersionTag)) {
						tmpValueVersionTag = interningPool.get(tmpValueVersionTag);
					}
					else {
						interningPool.put(tmpValueVersionTag, tmpValueVersionTag);
					}
					versionTag = (ru.yandex.se.log.VersionTag) interningPool.get(tmpValueVersionTag);
				}
				Object tmpValueVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
				if (interningPool.containsKey(tmpValueVersion)) {
					tmpValueVersion = interningPool.get(tmpValueVersion);
				}
				else {
					interningPool.put(tmpValueVersion, tmpValueVersion);
				}
				version = (ru.yandex.se.log.Version) interningPool.get(tmpValueVersion);
			}
			boolean deprecated = false;
			if (root.get("tags").hasNonNull("deprecated")) {
				final JsonNode tagsNode = root.get("tags").get("deprecated");
				// asBoolean(false) gives true for JSON true, for the text "true" and for a nonzero
				// number. Anything else gives false.
				deprecated = tagsNode.asBoolean(false);
			}
			ru.yandex.se.log.EventPriority priority = null;
			if (root.get("tags").hasNonNull("priority")) {
				final JsonNode priorityNode = root.get("tags").get("priority");
				// Unlike asInt, intValue gives 0 for a text node, so "5" becomes priority 0 while
				// 5 becomes priority 5.
				priority = new ru.yandex.se.log.EventPriority(priorityNode.intValue());
			}
			Object tmpValueTags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
			if (interningPool.containsKey(tmpValueTags)) {
				tmpValueTags = interningPool.get(tmpValueTags);
			}
			else {
				interningPool.put(tmpValueTags, tmpValueTags);
			}
			tags = (ru.yandex.se.log.EventTagType) interningPool.get(tmpValueTags);
		}
		// The top-level cell fields default to 0 when missing, so an absent value and a real 0
		// look the same.
		long sequenceNumber = 0L;
		if (root.hasNonNull("sequenceNumber")) {
			final JsonNode sequenceNumberNode = root.get("sequenceNumber");
			sequenceNumber = sequenceNumberNode.asLong(0L);
		}
		int dB = 0;
		if (root.hasNonNull("dB")) {
			final JsonNode dBNode = root.get("dB");
			dB = dBNode.asInt(0);
		}
		int identity = 0;
		if (root.hasNonNull("identity")) {
			final JsonNode identityNode = root.get("identity");
			identity = identityNode.asInt(0);
		}
		int lac = 0;
		if (root.hasNonNull("lac")) {
			final JsonNode lacNode = root.get("lac");
			lac = lacNode.asInt(0);
		}
		int mcc = 0;
		if (root.hasNonNull("mcc")) {
			final JsonNode mccNode = root.get("mcc");
			mcc = mccNode.asInt(0);
		}
		int mnc = 0;
		if (root.hasNonNull("mnc")) {
			final JsonNode mncNode = root.get("mnc");
			mnc = mncNode.asInt(0);
		}
		int psc = 0;
		if (root.hasNonNull("psc")) {
			final JsonNode pscNode = root.get("psc");
			psc = pscNode.asInt(0);
		}

		// Parts whose JSON objects were missing reach the builder as null.
		final BaseEvent event = new CellInfoWcdmaEvent$Builder()
				.source(source)
				.timeContext(timeContext)
				.tags(tags)
				.sequenceNumber(sequenceNumber)
				.dB(dB)
				.identity(identity)
				.lac(lac)
				.mcc(mcc)
				.mnc(mnc)
				.psc(psc)
				.build();

		return event;
	}
}
