/*
 * Builds a CellServiceStateEvent from one nested JSON object. It reads the optional source,
 * timeContext and tags objects, then the top-level sequenceNumber, mode, operatorNumeric, roaming
 * and state fields, and hands them to the event builder. Strings are shared through stringPool and
 * composite values through interningPool. Both maps are updated in place, so reusing them across
 * calls is what makes equal values share one object. A missing or JSON-null object leaves its part
 * null, a missing number 0 and a missing flag false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellServiceStateEvent$Builder;

/**
 * Keeps no state; the pools passed in carry everything that outlives a call.
 */
public final class CellServiceStateEventJsonParserHelper {

	// Strings and value objects are interned through the pools so that equal values share one instance.
	public static BaseEvent parse(
			final JsonNode root,
			final Map<String, String> stringPool,
			final Map<Object,Object> interningPool) {

		// Null unless "source" is present and not JSON null. A source object without "sender"
		// gives a SysSource holding null.
		ru.yandex.se.log.SysSource source = null;
		if (root.hasNonNull("source")) {
			ru.yandex.se.log.UserId sender = null;
			if (root.get("source").hasNonNull("sender")) {
				ru.yandex.se.log.UniversalUserId uuid = null;
				if (root.get("source").get("sender").hasNonNull("uuid")) {
					// textValue gives null for any non-text node, so numeric ids are not converted
					// to strings here.
					String value = root.get("source").get("sender").get("uuid").textValue();
					// A first-seen string becomes the pooled instance. Later equal strings are
					// replaced by it.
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
				// Created even when every id is missing, so {"sender":{}} still yields a pooled
				// UserId of six nulls.
				Object tmpValueSender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
				if (interningPool.containsKey(tmpValueSender)) {
					tmpValueSender = interningPool.get(tmpValueSender);
				}
				else {
					interningPool.put(tmpValueSender, tmpValueSender);
				}
				// tmpValueSender is already the pooled instance at this point, so get returns that
				// same object. Matching relies on UserId's equals and hashCode.
				sender = (ru.yandex.se.log.UserId) interningPool.get(tmpValueSender);
			}
			// SysSource is made fresh for each event; only the sender inside it is shared.
			source = new ru.yandex.se.log.SysSource(sender);
		}

		ru.yandex.se.log.TimeContext timeContext = null;
		if (root.hasNonNull("timeContext")) {
			ru.yandex.se.log.Timestamp timestamp = null;
			if (root.get("timeContext").hasNonNull("timestamp")) {
				final JsonNode timestampNode = root.get("timeContext").get("timestamp");
				// asLong(0L) takes a JSON number, parses numeric text such as "1500", and returns
				// 0 for other text.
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
			// Pooled so events with equal timestamp and tz share one TimeContext.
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
				int majorVersion = 0;
				if (root.get("tags").get("version").hasNonNull("majorVersion")) {
					final JsonNode versionNode = root.get("tags").get("version").get("majorVersion");
					// asInt(0) parses numeric text too, and unparsable text falls back to 0.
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
						// Exact, case-sensitive constant lookup; an unknown name throws
						// IllegalArgumentException and aborts the parse.
						tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("tags").get("version").get("versionTag").get("tagType").textValue());
					}
					int tagIndex = 0;
					if (root.get("tags").get("version").get("versionTag").hasNonNull("tagIndex")) {
						final JsonNode versionTagNode = root.get("tags").get("version").get("versionTag").get("tagIndex");
						tagIndex = versionTagNode.asInt(0);
					}
					// Pooled before the Version that contains it, so equal versions end up holding
					// the same VersionTag.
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
				// True for JSON true, the text "true" or a nonzero number; anything else stays
				// false.
				deprecated = tagsNode.asBoolean(false);
			}
			ru.yandex.se.log.EventPriority priority = null;
			if (root.get("tags").hasNonNull("priority")) {
				final JsonNode priorityNode = root.get("tags").get("priority");
				// intValue yields 0 for a text node, so "3" gives priority 0 while 3 gives
				// priority 3.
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
		// Same asLong rule as the timestamp; absent means 0.
		long sequenceNumber = 0L;
		if (root.hasNonNull("sequenceNumber")) {
			final JsonNode sequenceNumberNode = root.get("sequenceNumber");
			sequenceNumber = sequenceNumberNode.asLong(0L);
		}
		ru.yandex.se.log.CellServiceMode mode = null;
		if (root.hasNonNull("mode")) {
			// Must match a CellServiceMode constant exactly, or IllegalArgumentException ends the
			// parse.
			mode = ru.yandex.se.log.CellServiceMode.valueOf(root.get("mode").textValue());
		}
		String operatorNumeric = null;
		if (root.hasNonNull("operatorNumeric")) {
			// Only a text node supplies a value here; a JSON number gives null from textValue.
			operatorNumeric = root.get("operatorNumeric").textValue();
			if (stringPool.containsKey(operatorNumeric)) {
				operatorNumeric = stringPool.get(operatorNumeric);
			}
			else {
				stringPool.put(operatorNumeric, operatorNumeric);
			}
		}
		boolean roaming = false;
		if (root.hasNonNull("roaming")) {
			final JsonNode roamingNode = root.get("roaming");
			// Same conversion as tags.deprecated: true, "true" and nonzero numbers read as true.
			roaming = roamingNode.asBoolean(false);
		}
		String state = null;
		if (root.hasNonNull("state")) {
			// Pooled like the other strings, so events with the same state share one String.
			state = root.get("state").textValue();
			if (stringPool.containsKey(state)) {
				state = stringPool.get(state);
			}
			else {
				stringPool.put(state, state);
			}
		}

		// Parts absent from the JSON reach the builder as null, unlike the flat reader, which
		// always builds them.
		final BaseEvent event = new CellServiceStateEvent$Builder()
				.source(source)
				.timeContext(timeContext)
				.tags(tags)
				.sequenceNumber(sequenceNumber)
				.mode(mode)
				.operatorNumeric(operatorNumeric)
				.roaming(roaming)
				.state(state)
				.build();

		return event;
	}
}
