/*
 * Builds a CellServiceStateEvent from one flat JSON object whose field names are whole dotted
 * paths. For example, "source.sender.uuid" is a single key at the top level, not a nested lookup.
 * Unlike the nested reader, it always builds the source, sender, time context, version tag,
 * version and tags, even when none of their keys are present. Each composite is interned through
 * interningPool and each string through stringPool. Numbers and booleans are read as text and
 * parsed, so malformed numeric text throws instead of falling back to 0.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CellServiceStateEvent$Builder;

/**
 * Keeps no state; all sharing lives in the pools the caller supplies.
 */
public final class CellServiceStateEventFlatJsonParserHelper {

	// Reads a flattened event whose keys are dotted paths such as "source.sender.uuid";
	// strings and value objects are interned through the pools.
	public static BaseEvent parse(
			final JsonNode root,
			final Map<String, String> stringPool,
			final Map<Object,Object> interningPool) {

		ru.yandex.se.log.SysSource source = null;
		{
			// This block runs unconditionally, so source is never null here, even for an input of
			// {}.
			ru.yandex.se.log.UserId sender = null;
			ru.yandex.se.log.UniversalUserId uuid = null;
			if (root.hasNonNull("source.sender.uuid")) {
				// asText turns any scalar into text, so a numeric uuid 42 becomes "42" before
				// pooling.
				String value = root.get("source.sender.uuid").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				uuid = new ru.yandex.se.log.UniversalUserId(value);
			}
			ru.yandex.se.log.YandexUserId yuid = null;
			if (root.hasNonNull("source.sender.yuid")) {
				String value = root.get("source.sender.yuid").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				yuid = new ru.yandex.se.log.YandexUserId(value);
			}
			ru.yandex.se.log.PlatformId pid = null;
			if (root.hasNonNull("source.sender.pid")) {
				String value = root.get("source.sender.pid").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				pid = new ru.yandex.se.log.PlatformId(value);
			}
			ru.yandex.se.log.DeviceId did = null;
			if (root.hasNonNull("source.sender.did")) {
				String value = root.get("source.sender.did").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				did = new ru.yandex.se.log.DeviceId(value);
			}
			ru.yandex.se.log.FlashId fuid = null;
			if (root.hasNonNull("source.sender.fuid")) {
				String value = root.get("source.sender.fuid").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				fuid = new ru.yandex.se.log.FlashId(value);
			}
			ru.yandex.se.log.PlatformId2 pid2 = null;
			if (root.hasNonNull("source.sender.pid2")) {
				String value = root.get("source.sender.pid2").asText();
				if (stringPool.containsKey(value)) {
					value = stringPool.get(value);
				}
				else {
					stringPool.put(value, value);
				}
				pid2 = new ru.yandex.se.log.PlatformId2(value);
			}
			// Built and pooled even when no sender keys exist. All such events share one UserId
			// whose six ids are null.
			Object tmpValueSender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
			if (interningPool.containsKey(tmpValueSender)) {
				tmpValueSender = interningPool.get(tmpValueSender);
			}
			else {
				interningPool.put(tmpValueSender, tmpValueSender);
			}
			sender = (ru.yandex.se.log.UserId) interningPool.get(tmpValueSender);
			source = new ru.yandex.se.log.SysSource(sender);
		}

		ru.yandex.se.log.TimeContext timeContext = null;
		ru.yandex.se.log.Timestamp timestamp = null;
		if (root.hasNonNull("timeContext.timestamp")) {
			final JsonNode timestampNode = root.get("timeContext.timestamp");
			// Long.parseLong throws NumberFormatException for text like "1.5" or "abc", and that
			// exception leaves parse.
			timestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(timestampNode.asText()));
		}
		ru.yandex.se.log.TimeZone tz = null;
		if (root.hasNonNull("timeContext.tz")) {
			String value = root.get("timeContext.tz").asText();
			if (stringPool.containsKey(value)) {
				value = stringPool.get(value);
			}
			else {
				stringPool.put(value, value);
			}
			tz = new ru.yandex.se.log.TimeZone(value);
		}
		// Always created, even when both timestamp and tz are null. Events without time keys
		// therefore share one empty TimeContext.
		Object tmpValueTimeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
		if (interningPool.containsKey(tmpValueTimeContext)) {
			tmpValueTimeContext = interningPool.get(tmpValueTimeContext);
		}
		else {
			interningPool.put(tmpValueTimeContext, tmpValueTimeContext);
		}
		timeContext = (ru.yandex.se.log.TimeContext) interningPool.get(tmpValueTimeContext);
		ru.yandex.se.log.EventTagType tags = null;
		ru.yandex.se.log.Version version = null;
		int majorVersion = 0;
		if (root.hasNonNull("tags.version.majorVersion")) {
			final JsonNode versionNode = root.get("tags.version.majorVersion");
			// The cast keeps only the low 32 bits: "4294967297" parses to 4294967297 and becomes
			// 1.
			majorVersion = (int) Long.parseLong(versionNode.asText());
		}
		int minorVersion = 0;
		if (root.hasNonNull("tags.version.minorVersion")) {
			final JsonNode versionNode = root.get("tags.version.minorVersion");
			minorVersion = (int) Long.parseLong(versionNode.asText());
		}
		int revision = 0;
		if (root.hasNonNull("tags.version.revision")) {
			final JsonNode versionNode = root.get("tags.version.revision");
			revision = (int) Long.parseLong(versionNode.asText());
		}
		int build = 0;
		if (root.hasNonNull("tags.version.build")) {
			final JsonNode versionNode = root.get("tags.version.build");
			build = (int) Long.parseLong(versionNode.asText());
		}
		ru.yandex.se.log.VersionTag versionTag = null;
		ru.yandex.se.log.VersionMeta tagType = null;
		if (root.hasNonNull("tags.version.versionTag.tagType")) {
			// textValue gives null for a non-text node. valueOf needs the exact constant name and
			// throws IllegalArgumentException for any other text.
			tagType = ru.yandex.se.log.VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
		}
		int tagIndex = 0;
		if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
			final JsonNode versionTagNode = root.get("tags.version.versionTag.tagIndex");
			tagIndex = (int) Long.parseLong(versionTagNode.asText());
		}
		// With no versionTag keys this still yields a VersionTag of (null, 0), pooled and nested
		// into Version.
		Object tmpValueVersionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
		if (interningPool.containsKey(tmpValueVersionTag)) {
			tmpValueVersionTag = interningPool.get(tmpValueVersionTag);
		}
		else {
			interningPool.put(tmpValueVersionTag, tmpValueVersionTag);
		}
		versionTag = (ru.yandex.se.log.VersionTag) interningPool.get(tmpValueVersionTag);
		Object tmpValueVersion = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
		if (interningPool.containsKey(tmpValueVersion)) {
			tmpValueVersion = interningPool.get(tmpValueVersion);
		}
		else {
			interningPool.put(tmpValueVersion, tmpValueVersion);
		}
		version = (ru.yandex.se.log.Version) interningPool.get(tmpValueVersion);
		boolean deprecated = false;
		if (root.hasNonNull("tags.deprecated")) {
			// parseBoolean is true only for "true" in any letter case. "1", "yes" and a stray
			// space all give false.
			deprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
		}
		ru.yandex.se.log.EventPriority priority = null;
		if (root.hasNonNull("tags.priority")) {
			final JsonNode priorityNode = root.get("tags.priority");
			priority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(priorityNode.asText()));
		}
		Object tmpValueTags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
		if (interningPool.containsKey(tmpValueTags)) {
			tmpValueTags = interningPool.get(tmpValueTags);
		}
		else {
			interningPool.put(tmpValueTags, tmpValueTags);
		}
		tags = (ru.yandex.se.log.EventTagType) interningPool.get(tmpValueTags);
		long sequenceNumber = 0L;
		if (root.hasNonNull("sequenceNumber")) {
			final JsonNode sequenceNumberNode = root.get("sequenceNumber");
			// Read through text, so both 7 and "7" work, while "7.0" throws.
			sequenceNumber = Long.parseLong(sequenceNumberNode.asText());
		}
		ru.yandex.se.log.CellServiceMode mode = null;
		if (root.hasNonNull("mode")) {
			// The name must match a CellServiceMode constant exactly, or the parse fails with
			// IllegalArgumentException.
			mode = ru.yandex.se.log.CellServiceMode.valueOf(root.get("mode").textValue());
		}
		String operatorNumeric = null;
		if (root.hasNonNull("operatorNumeric")) {
			// Uses textValue, not asText, so only a text node supplies the value; a JSON number
			// gives null here.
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
			// Same rule as tags.deprecated: JSON true and the text "true" read as true.
			roaming = Boolean.parseBoolean(root.get("roaming").asText());
		}
		String state = null;
		if (root.hasNonNull("state")) {
			state = root.get("state").textValue();
			if (stringPool.containsKey(state)) {
				state = stringPool.get(state);
			}
			else {
				stringPool.put(state, state);
			}
		}

		// Unlike the nested reader, source, timeContext and tags are always non-null here.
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
