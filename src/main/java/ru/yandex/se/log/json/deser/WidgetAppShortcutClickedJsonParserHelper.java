/*
 * Turns one nested JSON event object into a widget app-shortcut-clicked event. It reads the
 * optional source, timeContext, tags, sequenceNumber and clickedApp fields and passes them to the
 * event builder. Every field is optional: an absent or JSON-null member leaves the Java value
 * null, or 0/false for primitives. The caller supplies two maps that outlive a single call.
 * stringPool holds one canonical instance per distinct string. rowDataPool does the same for value
 * objects such as UserId, Version and TimeContext, so equal values parsed from many rows can share
 * one instance.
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
import ru.yandex.se.log.WidgetAppShortcutClicked$Builder;
import ru.yandex.se.log.YandexUserId;

public final class WidgetAppShortcutClickedJsonParserHelper {
	public static BaseEvent parse(final JsonNode node,
			final Map<String, String> stringPool,
			final Map<Object, Object> rowDataPool) {
		// Stays null unless a non-null "source" object is present; sender and application inside
		// it are likewise null when their own members are missing.
		ApplicationSource source = null;
		// source
		if (node.hasNonNull("source")) {
			final JsonNode valueNode_0 = node.get("source");
			UserId sender = null;
			// sender
			if (valueNode_0.hasNonNull("sender")) {
				final JsonNode valueNode_1 = valueNode_0.get("sender");
				UniversalUserId uuid = null;
				// uuid
				if (valueNode_1.hasNonNull("uuid")) {
					final JsonNode valueNode_2 = valueNode_1.get("uuid");
					// Interning step used for every string here: the first time a text is seen it
					// becomes its own canonical entry, and later equal texts are replaced by that
					// stored instance, so repeated ids across rows share one String. textValue
					// yields null when the node is not a JSON string.
					String uuidToCreate = valueNode_2.textValue();
					if (stringPool.containsKey(uuidToCreate)) {
						uuidToCreate = stringPool.get(uuidToCreate);
					} else {
						stringPool.put(uuidToCreate, uuidToCreate);
					}
					uuid = new UniversalUserId(uuidToCreate);
				}
				YandexUserId yuid = null;
				// yuid
				if (valueNode_1.hasNonNull("yuid")) {
					final JsonNode valueNode_3 = valueNode_1.get("yuid");
					String yuidToCreate = valueNode_3.textValue();
					if (stringPool.containsKey(yuidToCreate)) {
						yuidToCreate = stringPool.get(yuidToCreate);
					} else {
						stringPool.put(yuidToCreate, yuidToCreate);
					}
					yuid = new YandexUserId(yuidToCreate);
				}
				PlatformId pid = null;
				// pid
				if (valueNode_1.hasNonNull("pid")) {
					final JsonNode valueNode_4 = valueNode_1.get("pid");
					String pidToCreate = valueNode_4.textValue();
					if (stringPool.containsKey(pidToCreate)) {
						pidToCreate = stringPool.get(pidToCreate);
					} else {
						stringPool.put(pidToCreate, pidToCreate);
					}
					pid = new PlatformId(pidToCreate);
				}
				DeviceId did = null;
				// did
				if (valueNode_1.hasNonNull("did")) {
					final JsonNode valueNode_5 = valueNode_1.get("did");
					String didToCreate = valueNode_5.textValue();
					if (stringPool.containsKey(didToCreate)) {
						didToCreate = stringPool.get(didToCreate);
					} else {
						stringPool.put(didToCreate, didToCreate);
					}
					did = new DeviceId(didToCreate);
				}
				FlashId fuid = null;
				// fuid
				if (valueNode_1.hasNonNull("fuid")) {
					final JsonNode valueNode_6 = valueNode_1.get("fuid");
					String fuidToCreate = valueNode_6.textValue();
					if (stringPool.containsKey(fuidToCreate)) {
						fuidToCreate = stringPool.get(fuidToCreate);
					} else {
						stringPool.put(fuidToCreate, fuidToCreate);
					}
					fuid = new FlashId(fuidToCreate);
				}
				PlatformId2 pid2 = null;
				// pid2
				if (valueNode_1.hasNonNull("pid2")) {
					final JsonNode valueNode_7 = valueNode_1.get("pid2");
					String pid2ToCreate = valueNode_7.textValue();
					if (stringPool.containsKey(pid2ToCreate)) {
						pid2ToCreate = stringPool.get(pid2ToCreate);
					} else {
						stringPool.put(pid2ToCreate, pid2ToCreate);
					}
					pid2 = new PlatformId2(pid2ToCreate);
				}
				// Built from whichever of the six ids were present, with absent ones passed as
				// null, so a sender object with no known members still yields a UserId of all
				// nulls rather than a null sender.
				final UserId userId_8 = new UserId(uuid, yuid, pid, did, fuid,
						pid2);
				// Pooling by map equality: when an equal UserId is already stored, that stored
				// instance replaces the fresh one. Otherwise the fresh one is stored, and the
				// following get returns that same object, so both branches end with the pooled
				// instance.
				if (rowDataPool.containsKey(userId_8)) {
					sender = (UserId)rowDataPool.get(userId_8);
				} else {
					rowDataPool.put(userId_8, userId_8);
					sender = (UserId)rowDataPool.get(userId_8);
				}
			}
			Application application = null;
			// application
			if (valueNode_0.hasNonNull("application")) {
				final JsonNode valueNode_9 = valueNode_0.get("application");
				String name = null;
				// name
				if (valueNode_9.hasNonNull("name")) {
					final JsonNode valueNode_10 = valueNode_9.get("name");
					String nameToCreate = valueNode_10.textValue();
					if (stringPool.containsKey(nameToCreate)) {
						nameToCreate = stringPool.get(nameToCreate);
					} else {
						stringPool.put(nameToCreate, nameToCreate);
					}
					name = nameToCreate;
				}
				Version version = null;
				// version
				if (valueNode_9.hasNonNull("version")) {
					final JsonNode valueNode_11 = valueNode_9.get("version");
					int majorVersion = 0;
					// majorVersion
					if (valueNode_11.hasNonNull("majorVersion")) {
						final JsonNode valueNode_12 = valueNode_11
								.get("majorVersion");
						// asInt(0) coerces numeric and numeric-text nodes and falls back to 0 for
						// anything else, so a malformed version part reads as 0 instead of failing
						// the row.
						majorVersion = valueNode_12.asInt(0);
					}
					int minorVersion = 0;
					// minorVersion
					if (valueNode_11.hasNonNull("minorVersion")) {
						final JsonNode valueNode_13 = valueNode_11
								.get("minorVersion");
						minorVersion = valueNode_13.asInt(0);
					}
					int revision = 0;
					// revision
					if (valueNode_11.hasNonNull("revision")) {
						final JsonNode valueNode_14 = valueNode_11
								.get("revision");
						revision = valueNode_14.asInt(0);
					}
					int build = 0;
					// build
					if (valueNode_11.hasNonNull("build")) {
						final JsonNode valueNode_15 = valueNode_11
								.get("build");
						build = valueNode_15.asInt(0);
					}
					VersionTag versionTag = null;
					// versionTag
					if (valueNode_11.hasNonNull("versionTag")) {
						final JsonNode valueNode_16 = valueNode_11
								.get("versionTag");
						VersionMeta tagType = null;
						// tagType
						if (valueNode_16.hasNonNull("tagType")) {
							final JsonNode valueNode_17 = valueNode_16
									.get("tagType");
							// Enum lookup by exact constant name; unknown text raises
							// IllegalArgumentException and stops the whole parse, unlike the
							// lenient numeric fields.
							tagType = VersionMeta.valueOf(valueNode_17
									.textValue());
						}
						int tagIndex = 0;
						// tagIndex
						if (valueNode_16.hasNonNull("tagIndex")) {
							final JsonNode valueNode_18 = valueNode_16
									.get("tagIndex");
							tagIndex = valueNode_18.asInt(0);
						}
						// The tag is pooled before the Version is built, so the Version holds the
						// canonical tag and equal versions from different rows compare and pool
						// alike.
						final VersionTag versionTag_19 = new VersionTag(
								tagType, tagIndex);
						if (rowDataPool.containsKey(versionTag_19)) {
							versionTag = (VersionTag)rowDataPool
									.get(versionTag_19);
						} else {
							rowDataPool.put(versionTag_19, versionTag_19);
							versionTag = (VersionTag)rowDataPool
									.get(versionTag_19);
						}
					}
					final Version version_20 = new Version(majorVersion,
							minorVersion, revision, build, versionTag);
					if (rowDataPool.containsKey(version_20)) {
						version = (Version)rowDataPool.get(version_20);
					} else {
						rowDataPool.put(version_20, version_20);
						version = (Version)rowDataPool.get(version_20);
					}
				}
				ApplicationType type = null;
				// type
				if (valueNode_9.hasNonNull("type")) {
					final JsonNode valueNode_21 = valueNode_9.get("type");
					// Same strict enum lookup as tagType: a value that is not a constant name of
					// ApplicationType aborts the parse.
					type = ApplicationType.valueOf(valueNode_21.textValue());
				}
				final Application application_22 = new Application(name,
						version, type);
				if (rowDataPool.containsKey(application_22)) {
					application = (Application)rowDataPool
							.get(application_22);
				} else {
					rowDataPool.put(application_22, application_22);
					application = (Application)rowDataPool
							.get(application_22);
				}
			}
			// Unlike its parts, the ApplicationSource wrapper is not pooled, so each event gets
			// its own instance even when sender and application are shared.
			final ApplicationSource source_23 = new ApplicationSource(sender,
					application);
			source = source_23;
		}
		TimeContext timeContext = null;
		// timeContext
		if (node.hasNonNull("timeContext")) {
			final JsonNode valueNode_24 = node.get("timeContext");
			Timestamp timestamp = null;
			// timestamp
			if (valueNode_24.hasNonNull("timestamp")) {
				final JsonNode valueNode_25 = valueNode_24.get("timestamp");
				// asLong(0) accepts numbers and numeric text; a missing value inside an existing
				// timeContext leaves timestamp null, while an unparseable one becomes
				// Timestamp(0).
				timestamp = new Timestamp(valueNode_25.asLong(0));
			}
			TimeZone tz = null;
			// tz
			if (valueNode_24.hasNonNull("tz")) {
				final JsonNode valueNode_26 = valueNode_24.get("tz");
				String tzToCreate = valueNode_26.textValue();
				if (stringPool.containsKey(tzToCreate)) {
					tzToCreate = stringPool.get(tzToCreate);
				} else {
					stringPool.put(tzToCreate, tzToCreate);
				}
				tz = new TimeZone(tzToCreate);
			}
			// Built whenever a non-null timeContext object exists, even if it carries neither
			// member, giving a TimeContext of two nulls.
			final TimeContext timeContext_27 = new TimeContext(timestamp, tz);
			if (rowDataPool.containsKey(timeContext_27)) {
				timeContext = (TimeContext)rowDataPool.get(timeContext_27);
			} else {
				rowDataPool.put(timeContext_27, timeContext_27);
				timeContext = (TimeContext)rowDataPool
					.get(timeContext_27);
			}
		}
		EventTagType tags = null;
		// tags
		if (node.hasNonNull("tags")) {
			final JsonNode valueNode_28 = node.get("tags");
			Version version = null;
			// version
			if (valueNode_28.hasNonNull("version")) {
				final JsonNode valueNode_29 = valueNode_28.get("version");
				int majorVersion = 0;
				// majorVersion
				if (valueNode_29.hasNonNull("majorVersion")) {
					final JsonNode valueNode_30 = valueNode_29
							.get("majorVersion");
					majorVersion = valueNode_30.asInt(0);
				}
				int minorVersion = 0;
				// minorVersion
				if (valueNode_29.hasNonNull("minorVersion")) {
					final JsonNode valueNode_31 = valueNode_29
							.get("minorVersion");
					minorVersion = valueNode_31.asInt(0);
				}
				int revision = 0;
				// revision
				if (valueNode_29.hasNonNull("revision")) {
					final JsonNode valueNode_32 = valueNode_29
							.get("revision");
					revision = valueNode_32.asInt(0);
				}
				int build = 0;
				// build
				if (valueNode_29.hasNonNull("build")) {
					final JsonNode valueNode_33 = valueNode_29.get("build");
					build = valueNode_33.asInt(0);
				}
				VersionTag versionTag = null;
				// versionTag
				if (valueNode_29.hasNonNull("versionTag")) {
					final JsonNode valueNode_34 = valueNode_29
							.get("versionTag");
					VersionMeta tagType = null;
					// tagType
					if (valueNode_34.hasNonNull("tagType")) {
						final JsonNode valueNode_35 = valueNode_34
								.get("tagType");
						tagType = VersionMeta.valueOf(valueNode_35
								.textValue());
					}
					int tagIndex = 0;
					// tagIndex
					if (valueNode_34.hasNonNull("tagIndex")) {
						final JsonNode valueNode_36 = valueNode_34
								.get("tagIndex");
						tagIndex = valueNode_36.asInt(0);
					}
					final VersionTag versionTag_37 = new VersionTag(tagType,
							tagIndex);
					if (rowDataPool.containsKey(versionTag_37)) {
						versionTag = (VersionTag)rowDataPool
								.get(versionTag_37);
					} else {
						rowDataPool.put(versionTag_37, versionTag_37);
						versionTag = (VersionTag)rowDataPool
								.get(versionTag_37);
					}
				}
				final Version version_38 = new Version(majorVersion,
						minorVersion, revision, build, versionTag);
				if (rowDataPool.containsKey(version_38)) {
					version = (Version)rowDataPool.get(version_38);
				} else {
					rowDataPool.put(version_38, version_38);
					version = (Version)rowDataPool.get(version_38);
				}
			}
			boolean deprecated = false;
			// deprecated
			if (valueNode_28.hasNonNull("deprecated")) {
				final JsonNode valueNode_39 = valueNode_28
						.get("deprecated");
				// asBoolean(false) treats JSON true, non-zero numbers and the text "true" as true;
				// every other value gives false.
				deprecated = valueNode_39.asBoolean(false);
			}
			EventPriority priority = null;
			// priority
			if (valueNode_28.hasNonNull("priority")) {
				final JsonNode valueNode_40 = valueNode_28.get("priority");
				// intValue reads numeric nodes only and returns 0 for others, so "priority": "5"
				// as text yields EventPriority(0), not 5.
				priority = new EventPriority(valueNode_40.intValue());
			}
			final EventTagType tags_41 = new EventTagType(version,
					deprecated, priority);
			if (rowDataPool.containsKey(tags_41)) {
				tags = (EventTagType)rowDataPool.get(tags_41);
			} else {
				rowDataPool.put(tags_41, tags_41);
				tags = (EventTagType)rowDataPool.get(tags_41);
			}
		}
		// Stays 0 when absent; asLong(0) also turns a non-numeric value into 0.
		long sequenceNumber = 0;
		// sequenceNumber
		if (node.hasNonNull("sequenceNumber")) {
			final JsonNode valueNode_42 = node.get("sequenceNumber");
			sequenceNumber = valueNode_42.asLong(0);
		}
		String clickedApp = null;
		// clickedApp
		if (node.hasNonNull("clickedApp")) {
			final JsonNode valueNode_43 = node.get("clickedApp");
			String clickedAppToCreate = valueNode_43.textValue();
			if (stringPool.containsKey(clickedAppToCreate)) {
				clickedAppToCreate = stringPool.get(clickedAppToCreate);
			} else {
				stringPool.put(clickedAppToCreate, clickedAppToCreate);
			}
			// Kept as a plain interned String rather than wrapped in a value type.
			clickedApp = clickedAppToCreate;
		}

		// Any of source, timeContext, tags and clickedApp may be null here; whether the builder
		// accepts that is decided by the builder.
		return new WidgetAppShortcutClicked$Builder().source(source).timeContext(timeContext)
				.tags(tags).sequenceNumber(sequenceNumber).clickedApp(clickedApp).build();
	}
}
