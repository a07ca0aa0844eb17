/*
 * Builds an ApplicationStopped event from a JSON tree in which each part is a nested object:
 * source.sender holds the ids, timeContext the time, and tags and application their own version
 * objects. A part whose object is absent or JSON null stays null in the event, while a missing
 * leaf inside a present object falls back to null, zero or false. Most numbers are read with
 * Jackson's converters that return a given default instead of throwing on text that does not
 * parse. Every id string and composite value goes through the caller's string and object pools,
 * built bottom-up so composite keys hold already pooled parts.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationStopped;
import ru.yandex.se.log.ApplicationStopped$Builder;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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

public final class ApplicationStoppedJsonParserHelper {
	// strings and objects are intern pools: equal values are replaced by the first stored instance
	public static BaseEvent parse(final JsonNode n, final Map<String, String> strings,
			final Map<Object, Object> objects) {
		// A present source with no sender still yields a SysSource wrapping a null UserId; only a
		// missing or null source leaves the event's source null.
		SysSource source = null;
		if (n.hasNonNull("source")) {
			JsonNode j = n.get("source");
			UserId u = null;
			if (j.hasNonNull("sender")) {
				JsonNode sender = j.get("sender");
				UniversalUserId universalUserId = null;
				if (sender.hasNonNull("uuid")) {
					JsonNode v = sender.get("uuid");
					// textValue returns null for a non-string node, so a numeric uuid such as 42
					// is not turned into text here, unlike the asText reads of the dotted-key
					// parser.
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					universalUserId = new UniversalUserId(id);
				}
				YandexUserId yandexUserId = null;
				if (sender.hasNonNull("yuid")) {
					JsonNode v = sender.get("yuid");
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					yandexUserId = new YandexUserId(id);
				}
				PlatformId platformId = null;
				if (sender.hasNonNull("pid")) {
					JsonNode v = sender.get("pid");
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					platformId = new PlatformId(id);
				}
				DeviceId deviceId = null;
				if (sender.hasNonNull("did")) {
					JsonNode v = sender.get("did");
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					deviceId = new DeviceId(id);
				}
				FlashId flashId = null;
				if (sender.hasNonNull("fuid")) {
					JsonNode v = sender.get("fuid");
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					flashId = new FlashId(id);
				}
				PlatformId2 platformId2 = null;
				if (sender.hasNonNull("pid2")) {
					JsonNode v = sender.get("pid2");
					String id = v.textValue();
					if (strings.containsKey(id))
						id = strings.get(id);
					else
						strings.put(id, id);
					platformId2 = new PlatformId2(id);
				}
				// Pooling compares by UserId equality, so senders with the same six ids share one
				// instance across all events parsed with this pool.
				u = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
				if (objects.containsKey(u))
					u = (UserId) objects.get(u);
				else
					objects.put(u, u);
				u = (UserId) objects.get(u);
			}
			source = new SysSource(u);
		}
		TimeContext timeContext = null;
		if (n.hasNonNull("timeContext")) {
			JsonNode j = n.get("timeContext");
			Timestamp timestamp = null;
			if (j.hasNonNull("timestamp")) {
				JsonNode v = j.get("timestamp");
				// asLong(0) converts numbers and numeric text alike: 12345 and "12345" both give
				// 12345, while "abc" gives 0 instead of throwing.
				final long ts = v.asLong(0);
				timestamp = new Timestamp(ts);
			}
			TimeZone tz = null;
			if (j.hasNonNull("tz")) {
				JsonNode v = j.get("tz");
				String id = v.textValue();
				if (strings.containsKey(id))
					id = strings.get(id);
				else
					strings.put(id, id);
				tz = new TimeZone(id);
			}
			// Built only when timeContext is present; an empty timeContext object still yields a
			// TimeContext of two nulls.
			timeContext = new TimeContext(timestamp, tz);
			if (objects.containsKey(timeContext))
				timeContext = (TimeContext) objects.get(timeContext);
			else
				objects.put(timeContext, timeContext);
			timeContext = (TimeContext) objects.get(timeContext);
		}
		EventTagType tags = null;
		if (n.hasNonNull("tags")) {
			JsonNode j = n.get("tags");
			Version version = null;
			if (j.hasNonNull("version")) {
				JsonNode ver = j.get("version");
				int majorVersion = 0;
				if (ver.hasNonNull("majorVersion")) {
					JsonNode v = ver.get("majorVersion");
					// A value that does not convert, such as "x", becomes 0, the same as a missing
					// key.
					majorVersion = v.asInt(0);
				}
				int minorVersion = 0;
				if (ver.hasNonNull("minorVersion")) {
					JsonNode v = ver.get("minorVersion");
					minorVersion = v.asInt(0);
				}
				int revision = 0;
				if (ver.hasNonNull("revision")) {
					JsonNode v = ver.get("revision");
					revision = v.asInt(0);
				}
				int build = 0;
				if (ver.hasNonNull("build")) {
					JsonNode v = ver.get("build");
					build = v.asInt(0);
				}
				// Stays null when versionTag is absent, unlike the dotted-key parser, which always
				// builds a tag; such a Version is a different pool key from one holding a tag of
				// null type and index 0.
				VersionTag vt0 = null;
				if (ver.hasNonNull("versionTag")) {
					JsonNode vt = ver.get("versionTag");
					VersionMeta tagType = null;
					if (vt.hasNonNull("tagType")) {
						JsonNode v = vt.get("tagType");
						// textValue returns null for a non-string node, and that null is what
						// reaches valueOf.
						tagType = VersionMeta.valueOf(v.textValue());
					}
					int tagIndex = 0;
					if (vt.hasNonNull("tagIndex")) {
						JsonNode v = vt.get("tagIndex");
						tagIndex = v.asInt(0);
					}
					vt0 = new VersionTag(tagType, tagIndex);
					if (objects.containsKey(vt0))
						vt0 = (VersionTag) objects.get(vt0);
					else
						objects.put(vt0, vt0);
					vt0 = (VersionTag) objects.get(vt0);
				}
				// Built from the pooled tag, so equal versions compare on the canonical
				// VersionTag.
				version = new Version(majorVersion, minorVersion, revision, build, vt0);
				if (objects.containsKey(version))
					version = (Version) objects.get(version);
				else
					objects.put(version, version);
				version = (Version) objects.get(version);
			}
			boolean deprecated = false;
			if (j.hasNonNull("deprecated")) {
				JsonNode v = j.get("deprecated");
				// asBoolean(false) gives true for the boolean true, the text "true" and nonzero
				// numbers; anything else gives false.
				deprecated = v.asBoolean(false);
			}
			EventPriority priority = null;
			if (j.hasNonNull("priority")) {
				JsonNode v = j.get("priority");
				// intValue, unlike asInt, does not parse text: the string "5" gives priority 0,
				// while the number 5 gives 5. A missing priority key leaves priority null.
				final int pr = v.intValue();
				priority = new EventPriority(pr);
			}
			tags = new EventTagType(version, deprecated, priority);
			if (objects.containsKey(tags))
				tags = (EventTagType) objects.get(tags);
			else
				objects.put(tags, tags);
			tags = (EventTagType) objects.get(tags);
		}
		// Stays 0 both when the key is absent and when its value cannot be converted.
		long sequenceNumber = 0;
		if (n.hasNonNull("sequenceNumber")) {
			JsonNode j = n.get("sequenceNumber");
			sequenceNumber = j.asLong(0);
		}
		Application application = null;
		if (n.hasNonNull("application")) {
			JsonNode j = n.get("application");
			String name = null;
			if (j.hasNonNull("name")) {
				JsonNode v = j.get("name");
				// Only a string node gives a name; any other node type leaves it null before the
				// pool lookup.
				name = v.textValue();
				if (strings.containsKey(name))
					name = strings.get(name);
				else
					strings.put(name, name);
			}
			// The application version is parsed and pooled exactly like the tags version, so
			// identical values under both resolve to one shared Version.
			Version version = null;
			if (j.hasNonNull("version")) {
				JsonNode ver = j.get("version");
				int majorVersion = 0;
				if (ver.hasNonNull("majorVersion")) {
					JsonNode v = ver.get("majorVersion");
					majorVersion = v.asInt(0);
				}
				int minorVersion = 0;
				if (ver.hasNonNull("minorVersion")) {
					JsonNode v = ver.get("minorVersion");
					minorVersion = v.asInt(0);
				}
				int revision = 0;
				if (ver.hasNonNull("revision")) {
					JsonNode v = ver.get("revision");
					revision = v.asInt(0);
				}
				int build = 0;
				if (ver.hasNonNull("build")) {
					JsonNode v = ver.get("build");
					build = v.asInt(0);
				}
				VersionTag vt0 = null;
				if (ver.hasNonNull("versionTag")) {
					JsonNode vt = ver.get("versionTag");
					VersionMeta tagType = null;
					if (vt.hasNonNull("tagType")) {
						JsonNode v = vt.get("tagType");
						tagType = VersionMeta.valueOf(v.textValue());
					}
					int tagIndex = 0;
					if (vt.hasNonNull("tagIndex")) {
						JsonNode v = vt.get("tagIndex");
						tagIndex = v.asInt(0);
					}
					vt0 = new VersionTag(tagType, tagIndex);
					if (objects.containsKey(vt0))
						vt0 = (VersionTag) objects.get(vt0);
					else
						objects.put(vt0, vt0);
					vt0 = (VersionTag) objects.get(vt0);
				}
				version = new Version(majorVersion, minorVersion, revision, build, vt0);
				if (objects.containsKey(version))
					version = (Version) objects.get(version);
				else
					objects.put(version, version);
				version = (Version) objects.get(version);
			}
			ApplicationType type = null;
			if (j.hasNonNull("type")) {
				JsonNode v = j.get("type");
				type = ApplicationType.valueOf(v.textValue());
			}
			// A present application object yields an Application even when its name, version and
			// type are all null.
			application = new Application(name, version, type);
			if (objects.containsKey(application))
				application = (Application) objects.get(application);
			else
				objects.put(application, application);
			application = (Application) objects.get(application);
		}
		// Any of source, timeContext, tags and application may be null here when its object was
		// missing from the input.
		final BaseEvent baseEvent = new ApplicationStopped$Builder().source(source).timeContext(timeContext).tags(tags)
				.sequenceNumber(sequenceNumber).application(application).build();
		return baseEvent;
	}
}
