/*
 * Builds an ApplicationStopped event from a one-level JSON object whose field names are dotted
 * paths such as "source.sender.uuid". Each name is looked up as a literal key, not by walking into
 * nested objects. Each field is read only when present and non-null; otherwise its default stays,
 * which is null for objects, zero for numbers and false for the flag. Strings and composite values
 * pass through the caller's two pools, so equal values seen across calls share one instance. Parts
 * are pooled bottom-up, so a Version is built from an already pooled VersionTag and an Application
 * from a pooled Version.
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

public final class ApplicationStoppedFlatJsonParserHelper {
	// strings and objects are intern pools: equal values are replaced by the first stored instance
	public static BaseEvent parse(final JsonNode n, final Map<String, String> strings,
			final Map<Object, Object> objects) {
		// Every sender id follows one pattern: take the node's text, swap it for the pooled copy
		// when an equal string is already stored, otherwise store it as its own canonical copy,
		// then wrap it. asText turns a numeric node into its digits, so a numeric uuid 42 becomes
		// the id "42".
		UniversalUserId universalUserId = null;
		if (n.hasNonNull("source.sender.uuid")) {
			JsonNode j = n.get("source.sender.uuid");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			universalUserId = new UniversalUserId(id);
		}
		YandexUserId yandexUserId = null;
		if (n.hasNonNull("source.sender.yuid")) {
			JsonNode j = n.get("source.sender.yuid");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			yandexUserId = new YandexUserId(id);
		}
		PlatformId platformId = null;
		if (n.hasNonNull("source.sender.pid")) {
			JsonNode j = n.get("source.sender.pid");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			platformId = new PlatformId(id);
		}
		DeviceId deviceId = null;
		if (n.hasNonNull("source.sender.did")) {
			JsonNode j = n.get("source.sender.did");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			deviceId = new DeviceId(id);
		}
		FlashId flashId = null;
		if (n.hasNonNull("source.sender.fuid")) {
			JsonNode j = n.get("source.sender.fuid");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			flashId = new FlashId(id);
		}
		PlatformId2 platformId2 = null;
		if (n.hasNonNull("source.sender.pid2")) {
			JsonNode j = n.get("source.sender.pid2");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			platformId2 = new PlatformId2(id);
		}
		// Built even when none of the six sender keys is present, so the event always carries a
		// SysSource holding a UserId of all nulls rather than a null source.
		UserId u = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		// Pooling relies on UserId's equals and hashCode, so two events with the same six ids end
		// up sharing this one instance.
		if (objects.containsKey(u))
			u = (UserId) objects.get(u);
		else
			objects.put(u, u);
		u = (UserId) objects.get(u);
		SysSource source = new SysSource(u);
		Timestamp timestamp = null;
		if (n.hasNonNull("timeContext.timestamp")) {
			JsonNode j = n.get("timeContext.timestamp");
			// The text is parsed rather than read as a number, so both 12345 and "12345" give
			// 12345, but a fractional value such as 1.5 makes parseLong throw
			// NumberFormatException out of parse.
			final long ts = Long.parseLong(j.asText());
			timestamp = new Timestamp(ts);
		}
		TimeZone tz = null;
		if (n.hasNonNull("timeContext.tz")) {
			JsonNode j = n.get("timeContext.tz");
			String id = j.asText();
			if (strings.containsKey(id))
				id = strings.get(id);
			else
				strings.put(id, id);
			tz = new TimeZone(id);
		}
		// Like the source, this is created even when both time keys are absent, giving a
		// TimeContext of two nulls.
		TimeContext timeContext = new TimeContext(timestamp, tz);
		if (objects.containsKey(timeContext))
			timeContext = (TimeContext) objects.get(timeContext);
		else
			objects.put(timeContext, timeContext);
		timeContext = (TimeContext) objects.get(timeContext);
		int majorVersion = 0;
		if (n.hasNonNull("tags.version.majorVersion")) {
			JsonNode j = n.get("tags.version.majorVersion");
			// The long is narrowed to int by dropping its high bits, so 4294967297 becomes 1 and
			// 2147483648 becomes -2147483648 instead of failing.
			majorVersion = (int) Long.parseLong(j.asText());
		}
		int minorVersion = 0;
		if (n.hasNonNull("tags.version.minorVersion")) {
			JsonNode j = n.get("tags.version.minorVersion");
			minorVersion = (int) Long.parseLong(j.asText());
		}
		int revision = 0;
		if (n.hasNonNull("tags.version.revision")) {
			JsonNode j = n.get("tags.version.revision");
			revision = (int) Long.parseLong(j.asText());
		}
		int build = 0;
		if (n.hasNonNull("tags.version.build")) {
			JsonNode j = n.get("tags.version.build");
			build = (int) Long.parseLong(j.asText());
		}
		VersionMeta tagType = null;
		if (n.hasNonNull("tags.version.versionTag.tagType")) {
			JsonNode j = n.get("tags.version.versionTag.tagType");
			// textValue, unlike asText, returns text only for a string node, so a numeric tagType
			// node passes null to valueOf.
			tagType = VersionMeta.valueOf(j.textValue());
		}
		int tagIndex = 0;
		if (n.hasNonNull("tags.version.versionTag.tagIndex")) {
			JsonNode j = n.get("tags.version.versionTag.tagIndex");
			tagIndex = (int) Long.parseLong(j.asText());
		}
		// The tag is pooled before the Version is built, so the Version key and any stored Version
		// refer to the canonical tag.
		VersionTag vt0 = new VersionTag(tagType, tagIndex);
		if (objects.containsKey(vt0))
			vt0 = (VersionTag) objects.get(vt0);
		else
			objects.put(vt0, vt0);
		vt0 = (VersionTag) objects.get(vt0);
		Version version = new Version(majorVersion, minorVersion, revision, build, vt0);
		if (objects.containsKey(version))
			version = (Version) objects.get(version);
		else
			objects.put(version, version);
		version = (Version) objects.get(version);
		boolean deprecated = false;
		if (n.hasNonNull("tags.deprecated")) {
			JsonNode j = n.get("tags.deprecated");
			// parseBoolean accepts "true" in any letter case; every other text, including "1" or
			// "yes", leaves false.
			deprecated = Boolean.parseBoolean(j.asText());
		}
		EventPriority priority = null;
		if (n.hasNonNull("tags.priority")) {
			JsonNode j = n.get("tags.priority");
			final int pr = (int) Long.parseLong(j.asText());
			priority = new EventPriority(pr);
		}
		// Always non-null: when the tag keys are missing, this holds a Version of zeros whose
		// VersionTag has a null type and index 0.
		EventTagType tags = new EventTagType(version, deprecated, priority);
		if (objects.containsKey(tags))
			tags = (EventTagType) objects.get(tags);
		else
			objects.put(tags, tags);
		tags = (EventTagType) objects.get(tags);
		long sn = 0;
		// Defaults to 0 when the key is absent; non-numeric text throws from parseLong.
		if (n.hasNonNull("sequenceNumber")) {
			JsonNode j = n.get("sequenceNumber");
			sn = Long.parseLong(j.asText());
		}
		String name = null;
		if (n.hasNonNull("application.name")) {
			JsonNode j = n.get("application.name");
			// Read with textValue, so a numeric name such as 7 gives a null name, unlike the
			// sender ids, which accept numbers.
			name = j.textValue();
			if (strings.containsKey(name))
				name = strings.get(name);
			else
				strings.put(name, name);
		}
		// The locals from the tags version are reused for the application version. Resetting each
		// to its default first stops a tags.version value from leaking in when the matching
		// application.version key is absent: tags majorVersion 3 with no application majorVersion
		// must give 0, not 3.
		majorVersion = 0;
		if (n.hasNonNull("application.version.majorVersion")) {
			JsonNode j = n.get("application.version.majorVersion");
			majorVersion = (int) Long.parseLong(j.asText());
		}
		minorVersion = 0;
		if (n.hasNonNull("application.version.minorVersion")) {
			JsonNode j = n.get("application.version.minorVersion");
			minorVersion = (int) Long.parseLong(j.asText());
		}
		revision = 0;
		if (n.hasNonNull("application.version.revision")) {
			JsonNode j = n.get("application.version.revision");
			revision = (int) Long.parseLong(j.asText());
		}
		build = 0;
		if (n.hasNonNull("application.version.build")) {
			JsonNode j = n.get("application.version.build");
			build = (int) Long.parseLong(j.asText());
		}
		tagType = null;
		if (n.hasNonNull("application.version.versionTag.tagType")) {
			JsonNode j = n.get("application.version.versionTag.tagType");
			tagType = VersionMeta.valueOf(j.textValue());
		}
		tagIndex = 0;
		if (n.hasNonNull("application.version.versionTag.tagIndex")) {
			JsonNode j = n.get("application.version.versionTag.tagIndex");
			tagIndex = (int) Long.parseLong(j.asText());
		}
		// A tag and version equal to those under tags resolve to the same pooled instances, so
		// both parts of the event may share one Version object.
		vt0 = new VersionTag(tagType, tagIndex);
		if (objects.containsKey(vt0))
			vt0 = (VersionTag) objects.get(vt0);
		else
			objects.put(vt0, vt0);
		vt0 = (VersionTag) objects.get(vt0);
		version = new Version(majorVersion, minorVersion, revision, build, vt0);
		if (objects.containsKey(version))
			version = (Version) objects.get(version);
		else
			objects.put(version, version);
		version = (Version) objects.get(version);
		ApplicationType type = null;
		if (n.hasNonNull("application.type")) {
			JsonNode j = n.get("application.type");
			type = ApplicationType.valueOf(j.textValue());
		}
		Application application = new Application(name, version, type);
		if (objects.containsKey(application))
			application = (Application) objects.get(application);
		else
			objects.put(application, application);
		application = (Application) objects.get(application);
		// Every part passed here is either pooled or primitive; only the event itself is created
		// fresh on each call.
		final BaseEvent baseEvent = new ApplicationStopped$Builder().source(source).timeContext(timeContext).tags(tags)
				.sequenceNumber(sn).application(application).build();
		return baseEvent;
	}
}
