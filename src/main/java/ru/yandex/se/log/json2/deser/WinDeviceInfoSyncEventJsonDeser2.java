/*
 * Turns one JSON event body into a WinDeviceInfoSyncEvent by filling a builder field by field and
 * building it once at the end. Headers are looked up by their bare leaf name, such as "platform"
 * or "uuid", not by a nested path. So a single header can supply a field at several nesting
 * levels, for example both source.platform and the top-level platform. Nested objects are
 * assembled inside-out: ids form the UserId, the UserId and platform form the DeviceSource, and
 * version parts form the Version inside the tags.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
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
import ru.yandex.se.log.WinDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static parser; the no-argument constructor adds nothing beyond Object's.
 */
public class WinDeviceInfoSyncEventJsonDeser2  {
	public WinDeviceInfoSyncEventJsonDeser2() {
		super();
	}

	// Each field is read from the event body, falling back to the headers; composite
	// fields may also come from a registered type or a macro expansion.
	public static BaseEvent parseWinDeviceInfoSyncEvent(JsonNode eventBodyNode, ParsingHelper helper) {
		// Setters are called only for values that were found or differ from their defaults, so
		// anything skipped keeps whatever default the builder has.
		WinDeviceInfoSyncEvent$Builder builder = new WinDeviceInfoSyncEvent$Builder();
		DeviceSource source = null;
		// Since && binds tighter than ||, this reads as (body present and has a non-null "source")
		// or a "source" header exists. A null body therefore still lets the header path run.
		if (eventBodyNode != null && eventBodyNode.hasNonNull("source") || helper.hasHeader("source")) {
			// When both exist, the body value wins over the header; the chosen node then serves as
			// the parent for the nested lookups below.
			JsonNode sourceNode = eventBodyNode != null && eventBodyNode.hasNonNull("source") ? eventBodyNode.get("source") : helper.getHeader("source");
			UserId sender = null;
			// A top-level "sender" header is honoured even when the source itself came from the
			// body, because header names carry no parent path.
			if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
				JsonNode senderNode = sourceNode != null && sourceNode.hasNonNull("sender") ? sourceNode.get("sender") : helper.getHeader("sender");
				UniversalUserId uuid = null;
				if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
					JsonNode uuidNode = senderNode != null && senderNode.hasNonNull("uuid") ? senderNode.get("uuid") : helper.getHeader("uuid");
					// asText renders non-text nodes as text, so a numeric uuid 42 becomes "42".
					uuid = new UniversalUserId(uuidNode.asText());
				}
				YandexUserId yuid = null;
				if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
					JsonNode yuidNode = senderNode != null && senderNode.hasNonNull("yuid") ? senderNode.get("yuid") : helper.getHeader("yuid");
					yuid = new YandexUserId(yuidNode.asText());
				}
				PlatformId pid = null;
				if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
					JsonNode pidNode = senderNode != null && senderNode.hasNonNull("pid") ? senderNode.get("pid") : helper.getHeader("pid");
					pid = new PlatformId(pidNode.asText());
				}
				DeviceId did = null;
				if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
					JsonNode didNode = senderNode != null && senderNode.hasNonNull("did") ? senderNode.get("did") : helper.getHeader("did");
					did = new DeviceId(didNode.asText());
				}
				FlashId fuid = null;
				if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
					JsonNode fuidNode = senderNode != null && senderNode.hasNonNull("fuid") ? senderNode.get("fuid") : helper.getHeader("fuid");
					fuid = new FlashId(fuidNode.asText());
				}
				PlatformId2 pid2 = null;
				if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
					JsonNode pid2Node = senderNode != null && senderNode.hasNonNull("pid2") ? senderNode.get("pid2") : helper.getHeader("pid2");
					pid2 = new PlatformId2(pid2Node.asText());
				}
				// The UserId is built whenever this branch runs, even if every id inside it stayed
				// null.
				sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
			}
			else if (helper.hasType(UserId.class, "sender")) {
				sender = helper.getType(UserId.class, "sender");
			}
			else  {
				// The macro gets the enclosing source node as its context, not a sender node,
				// since none was found.
				sender = helper.expandMacro(UserId.class, sourceNode);
			}
			Platform platform = null;
			if (sourceNode != null && sourceNode.hasNonNull("platform") || helper.hasHeader("platform")) {
				// Upper-casing with Locale.ROOT maps "windows" to WINDOWS under any default
				// locale. Enum valueOf throws IllegalArgumentException for a name with no matching
				// constant, so such a value ends the parse.
				platform = Platform.valueOf((sourceNode != null && sourceNode.hasNonNull("platform") ? sourceNode.get("platform") : helper.getHeader("platform")).asText().toUpperCase(java.util.Locale.ROOT));
			}
			// The source is built from whatever sender and platform were found, including nulls.
			source = new DeviceSource(sender, platform);
		}
		else if (helper.hasType(DeviceSource.class, "source")) {
			source = helper.getType(DeviceSource.class, "source");
		}
		else {
			// The macro receives the whole body as context, which may itself be null.
			source = helper.expandMacro(DeviceSource.class, eventBodyNode);
		}
		// A null result from any of the three branches leaves the builder's source untouched.
		if (source != null) {
			builder.source(source);
		}
		TimeContext timeContext = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
			JsonNode timeContextNode = eventBodyNode != null && eventBodyNode.hasNonNull("timeContext") ? eventBodyNode.get("timeContext") : helper.getHeader("timeContext");
			Timestamp timestamp = null;
			if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
				JsonNode timestampNode = timeContextNode != null && timeContextNode.hasNonNull("timestamp") ? timeContextNode.get("timestamp") : helper.getHeader("timestamp");
				// asLong also parses numeric text such as "1700"; text that is not a number yields
				// 0.
				timestamp = new Timestamp(timestampNode.asLong());
			}
			TimeZone tz = null;
			if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
				JsonNode tzNode = timeContextNode != null && timeContextNode.hasNonNull("tz") ? timeContextNode.get("tz") : helper.getHeader("tz");
				tz = new TimeZone(tzNode.asText());
			}
			// Like the source, a TimeContext is created as soon as this branch runs, with null for
			// a missing timestamp or zone.
			timeContext = new TimeContext(timestamp, tz);
		}
		else if (helper.hasType(TimeContext.class, "timeContext")) {
			timeContext = helper.getType(TimeContext.class, "timeContext");
		}
		else {
			timeContext = helper.expandMacro(TimeContext.class, eventBodyNode);
		}
		if (timeContext != null) {
			builder.timeContext(timeContext);
		}
		EventTagType tags = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("tags") || helper.hasHeader("tags")) {
			JsonNode tagsNode = eventBodyNode != null && eventBodyNode.hasNonNull("tags") ? eventBodyNode.get("tags") : helper.getHeader("tags");
			Version version = null;
			if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
				JsonNode versionNode = tagsNode != null && tagsNode.hasNonNull("version") ? tagsNode.get("version") : helper.getHeader("version");
				// Primitive version parts default to 0 when absent, whereas object fields default
				// to null.
				int majorVersion = 0;
				if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
					majorVersion = (versionNode != null && versionNode.hasNonNull("majorVersion") ? versionNode.get("majorVersion") : helper.getHeader("majorVersion")).asInt();
				}
				int minorVersion = 0;
				if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
					minorVersion = (versionNode != null && versionNode.hasNonNull("minorVersion") ? versionNode.get("minorVersion") : helper.getHeader("minorVersion")).asInt();
				}
				int revision = 0;
				if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
					revision = (versionNode != null && versionNode.hasNonNull("revision") ? versionNode.get("revision") : helper.getHeader("revision")).asInt();
				}
				int build = 0;
				if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
					build = (versionNode != null && versionNode.hasNonNull("build") ? versionNode.get("build") : helper.getHeader("build")).asInt();
				}
				VersionTag versionTag = null;
				// The version tag follows the same three-way choice as the outer objects, one
				// level deeper.
				if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
					JsonNode versionTagNode = versionNode != null && versionNode.hasNonNull("versionTag") ? versionNode.get("versionTag") : helper.getHeader("versionTag");
					VersionMeta tagType = null;
					if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
						// Tag types are upper-cased the same way as platforms, so "beta" would
						// look for the constant BETA.
						tagType = VersionMeta.valueOf((versionTagNode != null && versionTagNode.hasNonNull("tagType") ? versionTagNode.get("tagType") : helper.getHeader("tagType")).asText().toUpperCase(java.util.Locale.ROOT));
					}
					int tagIndex = 0;
					if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
						tagIndex = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") ? versionTagNode.get("tagIndex") : helper.getHeader("tagIndex")).asInt();
					}
					versionTag = new VersionTag(tagType, tagIndex);
				}
				else if (helper.hasType(VersionTag.class, "versionTag")) {
					versionTag = helper.getType(VersionTag.class, "versionTag");
				}
				else {
					// Unlike the outer fallbacks, this macro is expanded against the version node.
					versionTag = helper.expandMacro(VersionTag.class, versionNode);
				}
				// For {"majorVersion":3,"minorVersion":1} with no headers, this yields Version(3,
				// 1, 0, 0, versionTag), where versionTag comes from the registered-type or macro
				// branch.
				version = new Version(majorVersion, minorVersion, revision, build, versionTag);
			}
			else if (helper.hasType(Version.class, "version")) {
				version = helper.getType(Version.class, "version");
			}
			else {
				version = helper.expandMacro(Version.class, tagsNode);
			}
			boolean deprecated = false;
			if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
				// asBoolean gives true for a boolean true or the text "true", and false for
				// anything else.
				deprecated = (tagsNode != null && tagsNode.hasNonNull("deprecated") ? tagsNode.get("deprecated") : helper.getHeader("deprecated")).asBoolean();
			}
			EventPriority priority = null;
			if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
				JsonNode priorityNode = tagsNode != null && tagsNode.hasNonNull("priority") ? tagsNode.get("priority") : helper.getHeader("priority");
				// A non-numeric priority text yields asInt's default of 0.
				priority = new EventPriority(priorityNode.asInt());
			}
			// The tags object is built even when version and priority are both null.
			tags = new EventTagType(version, deprecated, priority);
		}
		else if (helper.hasType(EventTagType.class, "tags")) {
			tags = helper.getType(EventTagType.class, "tags");
		}
		else {
			tags = helper.expandMacro(EventTagType.class, eventBodyNode);
		}
		if (tags != null) {
			builder.tags(tags);
		}
		// Zero doubles as "absent": an explicit 0 in the input is never passed to the builder, and
		// so cannot be told apart from a missing value.
		long sequenceNumber = 0l;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
			sequenceNumber = (eventBodyNode != null && eventBodyNode.hasNonNull("sequenceNumber") ? eventBodyNode.get("sequenceNumber") : helper.getHeader("sequenceNumber")).asLong();
		}
		if (sequenceNumber != 0l) {
			builder.sequenceNumber(sequenceNumber);
		}
		int screenWidth = 0;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("screenWidth") || helper.hasHeader("screenWidth")) {
			screenWidth = (eventBodyNode != null && eventBodyNode.hasNonNull("screenWidth") ? eventBodyNode.get("screenWidth") : helper.getHeader("screenWidth")).asInt();
		}
		// For example, screenWidth 1920 is set, while 0 or a non-numeric text (read as 0) is
		// skipped.
		if (screenWidth != 0) {
			builder.screenWidth(screenWidth);
		}
		int screenHeight = 0;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("screenHeight") || helper.hasHeader("screenHeight")) {
			screenHeight = (eventBodyNode != null && eventBodyNode.hasNonNull("screenHeight") ? eventBodyNode.get("screenHeight") : helper.getHeader("screenHeight")).asInt();
		}
		if (screenHeight != 0) {
			builder.screenHeight(screenHeight);
		}
		int dpi = 0;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("dpi") || helper.hasHeader("dpi")) {
			dpi = (eventBodyNode != null && eventBodyNode.hasNonNull("dpi") ? eventBodyNode.get("dpi") : helper.getHeader("dpi")).asInt();
		}
		if (dpi != 0) {
			builder.dpi(dpi);
		}
		// String fields use null rather than 0 as the absent marker, so an empty string is still
		// set.
		String manufacturer = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("manufacturer") || helper.hasHeader("manufacturer")) {
			manufacturer = (eventBodyNode != null && eventBodyNode.hasNonNull("manufacturer") ? eventBodyNode.get("manufacturer") : helper.getHeader("manufacturer")).asText();
		}
		if (manufacturer != null) {
			builder.manufacturer(manufacturer);
		}
		String model = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("model") || helper.hasHeader("model")) {
			model = (eventBodyNode != null && eventBodyNode.hasNonNull("model") ? eventBodyNode.get("model") : helper.getHeader("model")).asText();
		}
		if (model != null) {
			builder.model(model);
		}
		int apiLevel = 0;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("apiLevel") || helper.hasHeader("apiLevel")) {
			apiLevel = (eventBodyNode != null && eventBodyNode.hasNonNull("apiLevel") ? eventBodyNode.get("apiLevel") : helper.getHeader("apiLevel")).asInt();
		}
		if (apiLevel != 0) {
			builder.apiLevel(apiLevel);
		}
		// Read as text, so a numeric value such as 10 becomes "10".
		String platformVersion = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("platformVersion") || helper.hasHeader("platformVersion")) {
			platformVersion = (eventBodyNode != null && eventBodyNode.hasNonNull("platformVersion") ? eventBodyNode.get("platformVersion") : helper.getHeader("platformVersion")).asText();
		}
		if (platformVersion != null) {
			builder.platformVersion(platformVersion);
		}
		// This is the top-level platform, separate from source.platform; both read the same
		// "platform" header when their own node lacks the field.
		Platform platform = null;
		if (eventBodyNode != null && eventBodyNode.hasNonNull("platform") || helper.hasHeader("platform")) {
			platform = Platform.valueOf((eventBodyNode != null && eventBodyNode.hasNonNull("platform") ? eventBodyNode.get("platform") : helper.getHeader("platform")).asText().toUpperCase(java.util.Locale.ROOT));
		}
		if (platform != null) {
			builder.platform(platform);
		}
		// The result is typed as BaseEvent.
		return builder.build();
	}

}
