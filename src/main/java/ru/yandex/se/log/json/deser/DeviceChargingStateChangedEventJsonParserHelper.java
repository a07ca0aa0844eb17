/*
 * Builds a DeviceChargingStateChangedEvent from a nested JSON tree in which source, sender,
 * timeContext, tags, version and versionTag are child objects. A level is entered only when its
 * node is present and non-null, so a missing parent leaves that whole part null instead of an
 * object of empty fields. Strings are interned through stringCache and composite values are
 * canonicalised through referenceCache, both supplied by the caller and filled across calls.
 * Scalars are read with Jackson's typed accessors and their defaults, so malformed numbers give 0
 * rather than an exception, while unknown enum names still throw.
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

public final class DeviceChargingStateChangedEventJsonParserHelper {

	/**
	 * Unlike the flat parser, source, timeContext and tags can each be null in the returned event
	 * when their object is missing or null in the tree.
	 */
	public static BaseEvent parse(final JsonNode tree, final Map<String, String> stringCache, final Map<Object, Object> referenceCache) {
		DeviceSource source;
		{
			source = null;

			// A missing source leaves source null. When source exists but sender does not, a
			// DeviceSource with a null UserId is still built.
			if (tree.hasNonNull("source")) {
				final JsonNode source1 = tree.get("source");

				UserId sender;
				{
					sender = null;

					if (source1.hasNonNull("sender")) {
						final JsonNode sender1 = source1.get("sender");

						UniversalUserId uuid;
						{
							uuid = null;

							if (sender1.hasNonNull("uuid")) {
								// textValue yields null for a non-text node such as 42, unlike
								// asText in the flat parser, which gives "42".
								String tmp = sender1.get("uuid").textValue();

								// Interning: the first occurrence of a text is kept as key and
								// value, and later equal texts are replaced by that stored
								// instance.
								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								uuid = new UniversalUserId(tmp);
							}
						}

						YandexUserId yuid;
						{
							yuid = null;

							if (sender1.hasNonNull("yuid")) {
								String tmp = sender1.get("yuid").textValue();

								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								yuid = new YandexUserId(tmp);
							}
						}

						PlatformId pid;
						{
							pid = null;

							if (sender1.hasNonNull("pid")) {
								String tmp = sender1.get("pid").textValue();

								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								pid = new PlatformId(tmp);
							}
						}

						DeviceId did;
						{
							did = null;

							if (sender1.hasNonNull("did")) {
								String tmp = sender1.get("did").textValue();

								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								did = new DeviceId(tmp);
							}
						}

						FlashId fuid;
						{
							fuid = null;

							if (sender1.hasNonNull("fuid")) {
								String tmp = sender1.get("fuid").textValue();

								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								fuid = new FlashId(tmp);
							}
						}

						PlatformId2 pid2;
						{
							pid2 = null;

							if (sender1.hasNonNull("pid2")) {
								String tmp = sender1.get("pid2").textValue();

								if (stringCache.containsKey(tmp)) {
									tmp = stringCache.get(tmp);
								} else {
									stringCache.put(tmp, tmp);
								}

								pid2 = new PlatformId2(tmp);
							}
						}

						{
							// Built from whatever ids were present. An empty sender object gives a
							// UserId with all six parts null.
							sender = new UserId(uuid, yuid, pid, did, fuid, pid2);

							// поиск объекта в кэше
							// если найден, то используется экземпляр из кэша (каноничное представление объекта)
							// если не найден, то помещаем его в кэш
							if (referenceCache.containsKey(sender)) {
								sender = (UserId) referenceCache.get(sender);
							} else {
								// On a miss this instance becomes the canonical sender for later
								// events. Lookup relies on the equals and hashCode of UserId.
								referenceCache.put(sender, sender);
							}

							// используем экземпляр из кэша
							sender = (UserId) referenceCache.get(sender);
						}
					}
				}

				Platform platform;
				{
					platform = null;

					if (source1.hasNonNull("platform")) {
						// A non-text node makes textValue null and valueOf throw
						// NullPointerException. An unknown or wrongly cased name throws
						// IllegalArgumentException.
						platform = Platform.valueOf(source1.get("platform").textValue());
					}
				}

				{
					// DeviceSource itself is not cached, only the UserId inside it.
					source = new DeviceSource(sender, platform);
				}
			}
		}

		TimeContext timeContext;
		{
			timeContext = null;

			if (tree.hasNonNull("timeContext")) {
				final JsonNode timeContext1 = tree.get("timeContext");

				Timestamp timestamp;
				{
					timestamp = null;

					if (timeContext1.hasNonNull("timestamp")) {
						final JsonNode timestamp1 = timeContext1.get("timestamp");
						// asLong(0) reads a number or numeric text, e.g. 1500000000000 or
						// "1500000000000". Text that does not parse gives 0 instead of an
						// exception, so a malformed timestamp yields Timestamp(0) rather than a
						// null timestamp.
						timestamp = new Timestamp(timestamp1.asLong(0));
					}
				}

				TimeZone tz;
				{
					tz = null;

					if (timeContext1.hasNonNull("tz")) {
						String tmp = timeContext1.get("tz").textValue();

						if (stringCache.containsKey(tmp)) {
							tmp = stringCache.get(tmp);
						} else {
							stringCache.put(tmp, tmp);
						}

						tz = new TimeZone(tmp);
					}
				}

				{
					// A timeContext object with neither child still gives TimeContext(null, null),
					// which is then canonicalised like any other.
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
		}

		EventTagType tags;
		{
			tags = null;

			if (tree.hasNonNull("tags")) {
				final JsonNode tags1 = tree.get("tags");

				Version version;
				{
					version = null;

					if (tags1.hasNonNull("version")) {
						final JsonNode version1 = tags1.get("version");

						int majorVersion;
						{
							majorVersion = 0;

							if (version1.hasNonNull("majorVersion")) {
								// asInt(0) reads a number or numeric text: both 3 and "3" give 3,
								// and non-numeric text gives 0.
								majorVersion = version1.get("majorVersion").asInt(0);
							}
						}

						int minorVersion;
						{
							minorVersion = 0;

							if (version1.hasNonNull("minorVersion")) {
								minorVersion = version1.get("minorVersion").asInt(0);
							}
						}

						int revision;
						{
							revision = 0;

							if (version1.hasNonNull("revision")) {
								revision = version1.get("revision").asInt(0);
							}
						}

						int build;
						{
							build = 0;

							if (version1.hasNonNull("build")) {
								build = version1.get("build").asInt(0);
							}
						}

						VersionTag versionTag;
						{
							// Unlike the flat parser, versionTag stays null when its object is
							// missing, so the Version may hold a null tag.
							versionTag = null;

							if (version1.hasNonNull("versionTag")) {
								final JsonNode versionTag1 = version1.get("versionTag");

								VersionMeta tagType;
								{
									tagType = null;

									if (versionTag1.hasNonNull("tagType")) {
										tagType = VersionMeta.valueOf(versionTag1.get("tagType").textValue());
									}
								}

								int tagIndex;
								{
									tagIndex = 0;

									if (versionTag1.hasNonNull("tagIndex")) {
										tagIndex = versionTag1.get("tagIndex").asInt(0);
									}
								}

								{
									versionTag = new VersionTag(tagType, tagIndex);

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
						}

						{
							// The canonical versionTag is built and cached first, so the first
							// cached Version refers to the shared tag instance.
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
				}

				boolean deprecated;
				{
					deprecated = false;

					if (tags1.hasNonNull("deprecated")) {
						// asBoolean(false) gives true for JSON true, for the text "true" and for a
						// non-zero number. Other text gives false.
						deprecated = tags1.get("deprecated").asBoolean(false);
					}
				}

				EventPriority priority;
				{
					priority = null;

					if (tags1.hasNonNull("priority")) {
						final JsonNode priority1 = tags1.get("priority");
						// intValue, unlike asInt used for the other numbers, returns 0 for a
						// non-numeric node. So "priority": "5" gives EventPriority(0), while a
						// JSON 5 gives 5.
						priority = new EventPriority(priority1.intValue());
					}
				}

				{
					// A tags object with no children still yields EventTagType(null, false, null).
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
		}

		long sequenceNumber;
		{
			sequenceNumber = 0;

			if (tree.hasNonNull("sequenceNumber")) {
				// The full 64-bit range is kept. Text that is not a number gives 0, the same as an
				// absent field.
				sequenceNumber = tree.get("sequenceNumber").asLong(0);
			}
		}

		DeviceChargingStateType state;
		{
			state = null;

			if (tree.hasNonNull("state")) {
				// state stays null when absent. A non-text or unknown value throws, as with
				// platform.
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
