/*
 * Turns one flat JSON event object into a widget app-shortcut-item event. In that object, nested
 * values sit under dotted member names such as "source.sender.uuid". It reads each dotted key on
 * its own, then assembles UserId, VersionTag, Version, Application, TimeContext and EventTagType
 * bottom-up, and passes them to the event builder. Every composite except the ApplicationSource
 * wrapper is interned through the caller's rowDataPool, and every string through stringPool, so
 * equal values across rows share instances. Unlike the nested layout, the composites are always
 * created, even when none of their keys are present; numeric text that does not parse throws
 * instead of defaulting.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.WidgetAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

public final class WidgetAppShortcutItemFlatJsonParserHelper {
	public static BaseEvent parse(final JsonNode node,
			final Map<String, String> stringPool,
			final Map<Object, Object> rowDataPool) {
		// The argument to get and hasNonNull is a single member name that contains dots, not a
		// path. The row must therefore be flat, with keys like "source.sender.uuid" at the top
		// level.
		UniversalUserId senderUuid = null;
		// source.sender.uuid
		if (node.hasNonNull("source.sender.uuid")) {
			final JsonNode valueNode_0 = node.get("source.sender.uuid");
			// asText gives the text form of any scalar node, so a numeric id such as 123 becomes
			// "123" here. The application name and app below use textValue, which only reads JSON
			// strings.
			String senderUuidToCreate = valueNode_0.asText();
			if (stringPool.containsKey(senderUuidToCreate)) {
				senderUuidToCreate = stringPool.get(senderUuidToCreate);
			} else {
				stringPool.put(senderUuidToCreate, senderUuidToCreate);
			}
			senderUuid = new UniversalUserId(senderUuidToCreate);
		}
		YandexUserId senderYuid = null;
		// source.sender.yuid
		if (node.hasNonNull("source.sender.yuid")) {
			final JsonNode valueNode_1 = node.get("source.sender.yuid");
			String senderYuidToCreate = valueNode_1.asText();
			if (stringPool.containsKey(senderYuidToCreate)) {
				senderYuidToCreate = stringPool.get(senderYuidToCreate);
			} else {
				stringPool.put(senderYuidToCreate, senderYuidToCreate);
			}
			senderYuid = new YandexUserId(senderYuidToCreate);
		}
		PlatformId senderPid = null;
		// source.sender.pid
		if (node.hasNonNull("source.sender.pid")) {
			final JsonNode valueNode_2 = node.get("source.sender.pid");
			String senderPidToCreate = valueNode_2.asText();
			if (stringPool.containsKey(senderPidToCreate)) {
				senderPidToCreate = stringPool.get(senderPidToCreate);
			} else {
				stringPool.put(senderPidToCreate, senderPidToCreate);
			}
			senderPid = new PlatformId(senderPidToCreate);
		}
		DeviceId senderDid = null;
		// source.sender.did
		if (node.hasNonNull("source.sender.did")) {
			final JsonNode valueNode_3 = node.get("source.sender.did");
			String senderDidToCreate = valueNode_3.asText();
			if (stringPool.containsKey(senderDidToCreate)) {
				senderDidToCreate = stringPool.get(senderDidToCreate);
			} else {
				stringPool.put(senderDidToCreate, senderDidToCreate);
			}
			senderDid = new DeviceId(senderDidToCreate);
		}
		FlashId senderFuid = null;
		// source.sender.fuid
		if (node.hasNonNull("source.sender.fuid")) {
			final JsonNode valueNode_4 = node.get("source.sender.fuid");
			String senderFuidToCreate = valueNode_4.asText();
			if (stringPool.containsKey(senderFuidToCreate)) {
				senderFuidToCreate = stringPool.get(senderFuidToCreate);
			} else {
				stringPool.put(senderFuidToCreate, senderFuidToCreate);
			}
			senderFuid = new FlashId(senderFuidToCreate);
		}
		PlatformId2 senderPid2 = null;
		// source.sender.pid2
		if (node.hasNonNull("source.sender.pid2")) {
			final JsonNode valueNode_5 = node.get("source.sender.pid2");
			String senderPid2ToCreate = valueNode_5.asText();
			if (stringPool.containsKey(senderPid2ToCreate)) {
				senderPid2ToCreate = stringPool.get(senderPid2ToCreate);
			} else {
				stringPool.put(senderPid2ToCreate, senderPid2ToCreate);
			}
			senderPid2 = new PlatformId2(senderPid2ToCreate);
		}
		// Created and pooled unconditionally: a row with none of the six sender keys still yields
		// a UserId of all nulls, never a null sender.
		UserId userId_6 = new UserId(senderUuid, senderYuid, senderPid,
				senderDid, senderFuid, senderPid2);
		if (rowDataPool.containsKey(userId_6)) {
			userId_6 = (UserId)rowDataPool.get(userId_6);
		} else {
			rowDataPool.put(userId_6, userId_6);
			userId_6 = (UserId)rowDataPool.get(userId_6);
		}
		String sourceApplicationName = null;
		// source.application.name
		if (node.hasNonNull("source.application.name")) {
			final JsonNode valueNode_7 = node.get("source.application.name");
			// textValue is null when the node is not a JSON string, so a numeric application name
			// is not converted to text.
			String sourceApplicationNameToCreate = valueNode_7.textValue();
			if (stringPool.containsKey(sourceApplicationNameToCreate)) {
				sourceApplicationNameToCreate = stringPool
						.get(sourceApplicationNameToCreate);
			} else {
				stringPool.put(sourceApplicationNameToCreate,
						sourceApplicationNameToCreate);
			}
			sourceApplicationName = sourceApplicationNameToCreate;
		}
		int sourceApplicationVersionMajorVersion = 0;
		// source.application.version.majorVersion
		if (node.hasNonNull("source.application.version.majorVersion")) {
			final JsonNode valueNode_8 = node
					.get("source.application.version.majorVersion");
			// Parsed as long and then narrowed, so out-of-range input wraps instead of failing.
			// For example, "4294967297" parses to 4294967297, and the int cast keeps the low 32
			// bits, giving 1. Text that is not an integer, such as "1.5", throws
			// NumberFormatException and ends the parse.
			sourceApplicationVersionMajorVersion = (int)Long
					.parseLong(valueNode_8.asText());
		}
		int sourceApplicationVersionMinorVersion = 0;
		// source.application.version.minorVersion
		if (node.hasNonNull("source.application.version.minorVersion")) {
			final JsonNode valueNode_9 = node
					.get("source.application.version.minorVersion");
			sourceApplicationVersionMinorVersion = (int)Long
					.parseLong(valueNode_9.asText());
		}
		int sourceApplicationVersionRevision = 0;
		// source.application.version.revision
		if (node.hasNonNull("source.application.version.revision")) {
			final JsonNode valueNode_10 = node
					.get("source.application.version.revision");
			sourceApplicationVersionRevision = (int)Long
					.parseLong(valueNode_10.asText());
		}
		int sourceApplicationVersionBuild = 0;
		// source.application.version.build
		if (node.hasNonNull("source.application.version.build")) {
			final JsonNode valueNode_11 = node
					.get("source.application.version.build");
			sourceApplicationVersionBuild = (int)Long.parseLong(valueNode_11
					.asText());
		}
		VersionMeta sourceApplicationVersionVersionTagTagType = null;
		// source.application.version.versionTag.tagType
		if (node.hasNonNull("source.application.version.versionTag.tagType")) {
			final JsonNode valueNode_12 = node
					.get("source.application.version.versionTag.tagType");
			// Strict enum lookup by constant name; unmatched text throws IllegalArgumentException.
			sourceApplicationVersionVersionTagTagType = VersionMeta
					.valueOf(valueNode_12.textValue());
		}
		int sourceApplicationVersionVersionTagTagIndex = 0;
		// source.application.version.versionTag.tagIndex
		if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
			final JsonNode valueNode_13 = node
					.get("source.application.version.versionTag.tagIndex");
			sourceApplicationVersionVersionTagTagIndex = (int)Long
					.parseLong(valueNode_13.asText());
		}
		// Always built, so a row with no version keys still carries a VersionTag(null, 0) inside a
		// Version of zeros, rather than null as in the nested parser.
		VersionTag versionTag_14 = new VersionTag(
				sourceApplicationVersionVersionTagTagType,
				sourceApplicationVersionVersionTagTagIndex);
		if (rowDataPool.containsKey(versionTag_14)) {
			versionTag_14 = (VersionTag)rowDataPool.get(versionTag_14);
		} else {
			rowDataPool.put(versionTag_14, versionTag_14);
			versionTag_14 = (VersionTag)rowDataPool.get(versionTag_14);
		}
		Version version_15 = new Version(
				sourceApplicationVersionMajorVersion,
				sourceApplicationVersionMinorVersion,
				sourceApplicationVersionRevision, sourceApplicationVersionBuild,
				versionTag_14);
		if (rowDataPool.containsKey(version_15)) {
			version_15 = (Version)rowDataPool.get(version_15);
		} else {
			rowDataPool.put(version_15, version_15);
			version_15 = (Version)rowDataPool.get(version_15);
		}
		ApplicationType sourceApplicationType = null;
		// source.application.type
		if (node.hasNonNull("source.application.type")) {
			final JsonNode valueNode_16 = node.get("source.application.type");
			sourceApplicationType = ApplicationType.valueOf(valueNode_16
					.textValue());
		}
		Application application_17 = new Application(
				sourceApplicationName, version_15,
				sourceApplicationType);
		if (rowDataPool.containsKey(application_17)) {
			application_17 = (Application)rowDataPool.get(application_17);
		} else {
			rowDataPool.put(application_17, application_17);
			application_17 = (Application)rowDataPool.get(application_17);
		}
		// Never null in this layout, because its sender and application are always constructed;
		// like the nested parser, the wrapper itself is not pooled.
		final ApplicationSource source_18 = new ApplicationSource(userId_6,
				application_17);
		Timestamp timeContextTimestamp = null;
		// timeContext.timestamp
		if (node.hasNonNull("timeContext.timestamp")) {
			final JsonNode valueNode_19 = node.get("timeContext.timestamp");
			// Unlike the numeric fields narrowed to int, the timestamp keeps the full long range,
			// but non-integer text still throws.
			timeContextTimestamp = new Timestamp(Long.parseLong(valueNode_19
					.asText()));
		}
		TimeZone timeContextTz = null;
		// timeContext.tz
		if (node.hasNonNull("timeContext.tz")) {
			final JsonNode valueNode_20 = node.get("timeContext.tz");
			String timeContextTzToCreate = valueNode_20.asText();
			if (stringPool.containsKey(timeContextTzToCreate)) {
				timeContextTzToCreate = stringPool
						.get(timeContextTzToCreate);
			} else {
				stringPool.put(timeContextTzToCreate, timeContextTzToCreate);
			}
			timeContextTz = new TimeZone(timeContextTzToCreate);
		}
		// Always created; with both keys missing it holds two nulls.
		TimeContext timeContext_21 = new TimeContext(
				timeContextTimestamp, timeContextTz);
		if (rowDataPool.containsKey(timeContext_21)) {
			timeContext_21 = (TimeContext)rowDataPool.get(timeContext_21);
		} else {
			rowDataPool.put(timeContext_21, timeContext_21);
			timeContext_21 = (TimeContext)rowDataPool.get(timeContext_21);
		}
		int tagsVersionMajorVersion = 0;
		// tags.version.majorVersion
		if (node.hasNonNull("tags.version.majorVersion")) {
			final JsonNode valueNode_22 = node
					.get("tags.version.majorVersion");
			tagsVersionMajorVersion = (int)Long
					.parseLong(valueNode_22.asText());
		}
		int tagsVersionMinorVersion = 0;
		// tags.version.minorVersion
		if (node.hasNonNull("tags.version.minorVersion")) {
			final JsonNode valueNode_23 = node
					.get("tags.version.minorVersion");
			tagsVersionMinorVersion = (int)Long
					.parseLong(valueNode_23.asText());
		}
		int tagsVersionRevision = 0;
		// tags.version.revision
		if (node.hasNonNull("tags.version.revision")) {
			final JsonNode valueNode_24 = node.get("tags.version.revision");
			tagsVersionRevision = (int)Long.parseLong(valueNode_24.asText());
		}
		int tagsVersionBuild = 0;
		// tags.version.build
		if (node.hasNonNull("tags.version.build")) {
			final JsonNode valueNode_25 = node.get("tags.version.build");
			tagsVersionBuild = (int)Long.parseLong(valueNode_25.asText());
		}
		VersionMeta tagsVersionVersionTagTagType = null;
		// tags.version.versionTag.tagType
		if (node.hasNonNull("tags.version.versionTag.tagType")) {
			final JsonNode valueNode_26 = node
					.get("tags.version.versionTag.tagType");
			tagsVersionVersionTagTagType = VersionMeta.valueOf(valueNode_26
					.textValue());
		}
		int tagsVersionVersionTagTagIndex = 0;
		// tags.version.versionTag.tagIndex
		if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
			final JsonNode valueNode_27 = node
					.get("tags.version.versionTag.tagIndex");
			tagsVersionVersionTagTagIndex = (int)Long.parseLong(valueNode_27
					.asText());
		}
		VersionTag versionTag_28 = new VersionTag(
				tagsVersionVersionTagTagType, tagsVersionVersionTagTagIndex);
		if (rowDataPool.containsKey(versionTag_28)) {
			versionTag_28 = (VersionTag)rowDataPool.get(versionTag_28);
		} else {
			rowDataPool.put(versionTag_28, versionTag_28);
			versionTag_28 = (VersionTag)rowDataPool.get(versionTag_28);
		}
		// Assembled from the tags.* keys but pooled in the same map as the application version, so
		// equal versions from either place share one instance.
		Version version_29 = new Version(tagsVersionMajorVersion,
				tagsVersionMinorVersion, tagsVersionRevision,
				tagsVersionBuild, versionTag_28);
		if (rowDataPool.containsKey(version_29)) {
			version_29 = (Version)rowDataPool.get(version_29);
		} else {
			rowDataPool.put(version_29, version_29);
			version_29 = (Version)rowDataPool.get(version_29);
		}
		boolean tagsDeprecated = false;
		// tags.deprecated
		if (node.hasNonNull("tags.deprecated")) {
			final JsonNode valueNode_30 = node.get("tags.deprecated");
			// Only the text "true", in any letter case, gives true; "1", "yes" or anything else
			// gives false, and a JSON boolean works through its text form.
			tagsDeprecated = Boolean.parseBoolean(valueNode_30.asText());
		}
		EventPriority tagsPriority = null;
		// tags.priority
		if (node.hasNonNull("tags.priority")) {
			final JsonNode valueNode_31 = node.get("tags.priority");
			// Priority goes through the same parse-and-narrow path as the version numbers, so "7"
			// gives EventPriority(7) and non-integer text throws.
			tagsPriority = new EventPriority((int)Long
					.parseLong(valueNode_31.asText()));
		}
		EventTagType tags_32 = new EventTagType(version_29,
				tagsDeprecated, tagsPriority);
		if (rowDataPool.containsKey(tags_32)) {
			tags_32 = (EventTagType)rowDataPool.get(tags_32);
		} else {
			rowDataPool.put(tags_32, tags_32);
			tags_32 = (EventTagType)rowDataPool.get(tags_32);
		}
		long sequenceNumber = 0;
		// sequenceNumber
		if (node.hasNonNull("sequenceNumber")) {
			final JsonNode valueNode_33 = node.get("sequenceNumber");
			// Stays 0 when absent; present values must be integer text or numbers, or
			// Long.parseLong throws.
			sequenceNumber = Long.parseLong(valueNode_33.asText());
		}
		String app = null;
		// app
		if (node.hasNonNull("app")) {
			final JsonNode valueNode_34 = node.get("app");
			// Read with textValue like the application name, then interned; the result goes to the
			// builder's app field rather than to a clickedApp field.
			String appToCreate = valueNode_34.textValue();
			if (stringPool.containsKey(appToCreate)) {
				appToCreate = stringPool.get(appToCreate);
			} else {
				stringPool.put(appToCreate, appToCreate);
			}
			app = appToCreate;
		}

		// source, timeContext and tags are always non-null here; only app can be null.
		return new WidgetAppShortcutItem$Builder().source(source_18).timeContext(timeContext_21)
				.tags(tags_32).sequenceNumber(sequenceNumber).app(app).build();
	}
}
