/*
 * Builds a plain DeviceEvent from a single-level JSON object whose field names are dotted paths
 * such as "source.sender.uuid". It reads the same sender, platform, time and tag fields as the
 * flat charging-state parser, with no state field. Values are taken by their full dotted names and
 * converted from text, then assembled bottom-up into ids, source, time context, version tag,
 * version and tags. Strings are interned in stringCache and composite objects canonicalised in
 * referenceCache, both owned by the caller and shared across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceEvent;
import ru.yandex.se.log.DeviceEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public final class DeviceEventFlatJsonParserHelper {

	/**
	 * get with a dotted name finds one field of that literal name, so tree must already be
	 * flattened. Source, timeContext and tags are always constructed, even from an empty object.
	 * Non-numeric text in a numeric field throws NumberFormatException, and an unknown enum name
	 * throws IllegalArgumentException.
	 */
	public static BaseEvent parse(final JsonNode tree, final Map<String, String> stringCache, final Map<Object, Object> referenceCache) {
		UserId userId;
		{
			UniversalUserId universalUserId;
			{
				universalUserId = null;

				// A missing key and a JSON null are treated alike and leave the id null.
				if (tree.hasNonNull("source.sender.uuid")) {
					String tmp = tree.get("source.sender.uuid").asText();

					// Equal texts across calls collapse to the first stored instance, so repeated
					// ids do not keep separate String copies.
					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					universalUserId = new UniversalUserId(tmp);
				}
			}

			YandexUserId yandexUserId;
			{
				yandexUserId = null;

				if (tree.hasNonNull("source.sender.yuid")) {
					String tmp = tree.get("source.sender.yuid").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					yandexUserId = new YandexUserId(tmp);
				}
			}

			PlatformId platformId;
			{
				platformId = null;

				if (tree.hasNonNull("source.sender.pid")) {
					String tmp = tree.get("source.sender.pid").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					platformId = new PlatformId(tmp);
				}
			}

			DeviceId deviceId;
			{
				deviceId = null;

				if (tree.hasNonNull("source.sender.did")) {
					String tmp = tree.get("source.sender.did").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					deviceId = new DeviceId(tmp);
				}
			}

			FlashId flashId;
			{
				flashId = null;

				if (tree.hasNonNull("source.sender.fuid")) {
					String tmp = tree.get("source.sender.fuid").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					flashId = new FlashId(tmp);
				}
			}

			PlatformId2 platformId2;
			{
				platformId2 = null;

				if (tree.hasNonNull("source.sender.pid2")) {
					String tmp = tree.get("source.sender.pid2").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					platformId2 = new PlatformId2(tmp);
				}
			}

			{
				// Created even when every id is absent. Canonical matching relies on the equals
				// and hashCode of UserId.
				userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

				// поиск объекта в кэше
				// если найден, то используется экземпляр из кэша (каноничное представление объекта)
				// если не найден, то помещаем его в кэш
				if (referenceCache.containsKey(userId)) {
					userId = (UserId) referenceCache.get(userId);
				} else {
					// On a miss the fresh instance becomes the one reused by later events with an
					// equal sender.
					referenceCache.put(userId, userId);
				}

				// используем экземпляр из кэша
				userId = (UserId) referenceCache.get(userId);
			}
		}

		DeviceSource source;
		{
			Platform platform;
			{
				platform = null;

				if (tree.hasNonNull("source.platform")) {
					// textValue is null for a non-text node, and valueOf then throws
					// NullPointerException. A name that is not an exact constant throws
					// IllegalArgumentException.
					platform = Platform.valueOf(tree.get("source.platform").textValue());
				}
			}

			// DeviceSource is not cached. Only its UserId is shared between events.
			source = new DeviceSource(userId, platform);
		}

		TimeContext timeContext;
		{
			Timestamp timestamp;
			{
				timestamp = null;

				if (tree.hasNonNull("timeContext.timestamp")) {
					final JsonNode value = tree.get("timeContext.timestamp");
					// Both 1500000000000 and "1500000000000" parse. A fractional or non-numeric
					// value throws NumberFormatException.
					timestamp = new Timestamp(Long.parseLong(value.asText()));
				}
			}

			TimeZone tz;
			{
				tz = null;

				if (tree.hasNonNull("timeContext.tz")) {
					String tmp = tree.get("timeContext.tz").asText();

					if (stringCache.containsKey(tmp)) {
						tmp = stringCache.get(tmp);
					} else {
						stringCache.put(tmp, tmp);
					}

					tz = new TimeZone(tmp);
				}
			}

			{
				// Built even when both parts are absent, giving TimeContext(null, null).
				timeContext = new TimeContext(timestamp, tz);

				// поиск объекта в кэше
				// если найден, то используется экземпляр из кэша (каноничное представление объекта)
				// если не найден, то помещаем его в кэш
				if (referenceCache.containsKey(timeContext)) {
					timeContext = (TimeContext) referenceCache.get(timeContext);
				} else {
					referenceCache.put(timeContext, timeContext);
				}

				// используем экземпляр из кэша
				timeContext = (TimeContext) referenceCache.get(timeContext);
			}
		}

		EventTagType tags;
		{
			Version version;
			{
				int majorVersion;
				{
					majorVersion = 0;

					if (tree.hasNonNull("tags.version.majorVersion")) {
						// The long-to-int cast keeps the low 32 bits, so "4294967297" becomes 1.
						majorVersion = (int) Long.parseLong(tree.get("tags.version.majorVersion").asText());
					}
				}

				int minorVersion;
				{
					minorVersion = 0;

					if (tree.hasNonNull("tags.version.minorVersion")) {
						minorVersion = (int) Long.parseLong(tree.get("tags.version.minorVersion").asText());
					}
				}

				int revision;
				{
					revision = 0;

					if (tree.hasNonNull("tags.version.revision")) {
						revision = (int) Long.parseLong(tree.get("tags.version.revision").asText());
					}
				}

				int build;
				{
					build = 0;

					if (tree.hasNonNull("tags.version.build")) {
						build = (int) Long.parseLong(tree.get("tags.version.build").asText());
					}
				}

				VersionTag versionTag;
				{
					VersionMeta versionTagTagType;
					{
						versionTagTagType = null;

						if (tree.hasNonNull("tags.version.versionTag.tagType")) {
							versionTagTagType = VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue());
						}
					}

					int versionTagTagIndex;
					{
						versionTagTagIndex = 0;

						if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
							versionTagTagIndex = (int) Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText());
						}
					}

					{
						// A missing tag gives VersionTag(null, 0), which is still cached and
						// shared.
						versionTag = new VersionTag(versionTagTagType, versionTagTagIndex);

						// поиск объекта в кэше
						// если найден, то используется экземпляр из кэша (каноничное представление объекта)
						// если не найден, то помещаем его в кэш
						if (referenceCache.containsKey(versionTag)) {
							versionTag = (VersionTag) referenceCache.get(versionTag);
						} else {
							referenceCache.put(versionTag, versionTag);
						}

						// используем экземпляр из кэша
						versionTag = (VersionTag) referenceCache.get(versionTag);
					}
				}

				{
					// The tag is canonicalised before the Version that holds it is built and
					// cached.
					version = new Version(majorVersion, minorVersion, revision, build, versionTag);

					// поиск объекта в кэше
					// если найден, то используется экземпляр из кэша (каноничное представление объекта)
					// если не найден, то помещаем его в кэш
					if (referenceCache.containsKey(version)) {
						version = (Version) referenceCache.get(version);
					} else {
						referenceCache.put(version, version);
					}

					// используем экземпляр из кэша
					version = (Version) referenceCache.get(version);
				}
			}

			boolean deprecated;
			{
				deprecated = false;

				if (tree.hasNonNull("tags.deprecated")) {
					// Only the text "true", in any case, gives true. Any other value gives false
					// without an error.
					deprecated = Boolean.parseBoolean(tree.get("tags.deprecated").asText());
				}
			}

			EventPriority priority;
			{
				priority = null;

				if (tree.hasNonNull("tags.priority")) {
					// Stays null when absent, unlike the 0 default of the version parts. Values
					// outside int range wrap through the cast.
					priority = new EventPriority(((int) Long.parseLong(tree.get("tags.priority").asText())));
				}
			}

			{
				// Built even when all tag fields are absent, giving EventTagType with a Version of
				// zeros, false and a null priority.
				tags = new EventTagType(version, deprecated, priority);

				// поиск объекта в кэше
				// если найден, то используется экземпляр из кэша (каноничное представление объекта)
				// если не найден, то помещаем его в кэш
				if (referenceCache.containsKey(tags)) {
					tags = (EventTagType) referenceCache.get(tags);
				} else {
					referenceCache.put(tags, tags);
				}

				// используем экземпляр из кэша
				tags = (EventTagType) referenceCache.get(tags);
			}
		}

		long sequenceNumber;
		{
			sequenceNumber = 0;

			if (tree.hasNonNull("sequenceNumber")) {
				// Parsed as a full long with no cast. Absent means 0.
				sequenceNumber = Long.parseLong(tree.get("sequenceNumber").asText());
			}
		}

		// The builder gets source, time context, tags and sequence number. This event type has no
		// state field to set.
		return new DeviceEvent$Builder()
			.source(source)
			.timeContext(timeContext)
			.tags(tags)
			.sequenceNumber(sequenceNumber)
			.build();
	}
}
