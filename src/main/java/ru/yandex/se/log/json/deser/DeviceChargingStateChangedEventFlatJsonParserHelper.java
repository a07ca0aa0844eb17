/*
 * Builds a DeviceChargingStateChangedEvent from a single-level JSON object whose field names are
 * dotted paths such as "source.sender.uuid", not nested objects. Each value is looked up by its
 * full dotted name, converted from its text form, and assembled bottom-up into sender ids, source,
 * time context, version tag, version and tags before the builder is called. Strings pass through
 * stringCache so equal texts share one String instance, and composite values pass through
 * referenceCache so equal objects share one canonical instance. Both maps belong to the caller and
 * keep growing across calls. Absent or null fields become null, 0 or false.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceChargingStateChangedEvent;
import ru.yandex.se.log.DeviceChargingStateChangedEvent$Builder;
import ru.yandex.se.log.DeviceChargingStateType;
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

public final class DeviceChargingStateChangedEventFlatJsonParserHelper {

	/**
	 * tree must be an object node holding the flattened fields, because get with a dotted name
	 * matches one field of that literal name, not a nested path. Non-numeric text in a numeric
	 * field throws NumberFormatException, and an enum name that is not a constant throws
	 * IllegalArgumentException. Sender, source, time context and tags are built even when none of
	 * their fields is present, so the event never gets a null source, timeContext or tags from
	 * this method.
	 */
	public static BaseEvent parse(final JsonNode tree, final Map<String, String> stringCache, final Map<Object, Object> referenceCache) {
		UserId userId;
		{
			UniversalUserId universalUserId;
			{
				universalUserId = null;

				// hasNonNull is false both for a missing key and for an explicit JSON null, and
				// either case leaves this id null.
				if (tree.hasNonNull("source.sender.uuid")) {
					// asText accepts any scalar, so a numeric id such as 42 becomes the string
					// "42".
					String tmp = tree.get("source.sender.uuid").asText();

					// Interning: the first occurrence of a text is stored as its own key and
					// value, and later equal texts are swapped for that stored instance, so all
					// events share one String per distinct id.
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
				// The UserId is created even when all six ids are null. Matching it in
				// referenceCache relies on the equals and hashCode of UserId.
				userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);

				// поиск объекта в кэше
				// если найден, то используется экземпляр из кэша (каноничное представление объекта)
				// если не найден, то помещаем его в кэш
				if (referenceCache.containsKey(userId)) {
					userId = (UserId) referenceCache.get(userId);
				} else {
					// On a miss this new instance becomes the canonical one that later events with
					// an equal sender will reuse.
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
					// NullPointerException. A name that is not an exact constant, including one in
					// a different case, throws IllegalArgumentException.
					platform = Platform.valueOf(tree.get("source.platform").textValue());
				}
			}

			// DeviceSource is not passed through referenceCache, so each event gets its own
			// instance around a shared UserId.
			source = new DeviceSource(userId, platform);
		}

		TimeContext timeContext;
		{
			Timestamp timestamp;
			{
				timestamp = null;

				if (tree.hasNonNull("timeContext.timestamp")) {
					final JsonNode value = tree.get("timeContext.timestamp");
					// Going through asText and Long.parseLong accepts both a JSON number and a
					// quoted one, e.g. 1500000000000 or "1500000000000". A fractional value such
					// as 1.5 throws NumberFormatException.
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
						// Parsing as long and casting keeps only the low 32 bits: "4294967297"
						// gives 1 and "2147483648" gives -2147483648.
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
							// An absent tagType leaves null, while an absent tagIndex below gives
							// 0, so a missing versionTag still yields VersionTag(null, 0).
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
					// Inner parts are canonicalised before the outer Version is built and cached,
					// so the first cached Version refers to the canonical VersionTag.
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
					// Boolean.parseBoolean gives true only for the text "true" in any letter case.
					// "1", "yes" or a misspelling give false rather than an error.
					deprecated = Boolean.parseBoolean(tree.get("tags.deprecated").asText());
				}
			}

			EventPriority priority;
			{
				priority = null;

				if (tree.hasNonNull("tags.priority")) {
					// Unlike the numeric fields that default to 0, priority stays null when
					// absent. EventPriority is not cached, so each event gets its own instance.
					priority = new EventPriority(((int) Long.parseLong(tree.get("tags.priority").asText())));
				}
			}

			{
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
				// No narrowing here: the full long range is kept, and an absent field gives 0.
				sequenceNumber = Long.parseLong(tree.get("sequenceNumber").asText());
			}
		}

		DeviceChargingStateType state;
		{
			state = null;

			if (tree.hasNonNull("state")) {
				// state stays null when absent and is passed to the builder as null.
				state = DeviceChargingStateType.valueOf(tree.get("state").textValue());
			}
		}

		return new DeviceChargingStateChangedEvent$Builder()
			.source(source)
			.timeContext(timeContext)
			.tags(tags)
			.sequenceNumber(sequenceNumber)
			.state(state)
			.build();
	}
}
