/*
 * Builds a CitySettingsClick event from nested JSON in which "source", "timeContext" and "tags"
 * are objects holding their own fields. Each object that is present is walked depth first, and its
 * leaves are read with Jackson's lenient as-methods. Strings are interned through the strings map,
 * and each finished value object is replaced by an equal instance from temps; both maps belong to
 * the caller and are shared across calls. An absent or null object leaves its whole branch null,
 * so a missing "sender" yields no UserId at all. The four results are passed to the event builder.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CitySettingsClick;
import ru.yandex.se.log.CitySettingsClick$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for the single static parse method; the maps passed to it carry all state
 * between calls.
 */
public final class CitySettingsClickJsonParserHelper {

	// Strings and value objects are deduplicated through the given maps.
	public static BaseEvent parse(final JsonNode node, final Map<String, String> strings, final Map<Object, Object> temps) {
		// Stays null when "source" is missing or JSON null, and the event is then built with no
		// source.
		UiSource sourceOpt_0 = null;
		if (node.hasNonNull("source")) {
			final JsonNode source_2 = node.get("source");
			UserId senderOpt_3 = null;
			// When "source" exists but has no "sender", senderOpt_3 stays null and the UiSource
			// gets a null sender.
			if (source_2.hasNonNull("sender")) {
				final JsonNode sender_5 = source_2.get("sender");
				UniversalUserId uuidOpt_6 = null;
				if (sender_5.hasNonNull("uuid")) {
					// Ids are read with textValue, which reads only JSON string nodes.
					String $uuid_9 = sender_5.get("uuid").textValue();
					// The first occurrence of a text is stored as both key and value, and later
					// equal texts reuse that stored String, so repeated ids across events share
					// one object.
					if (strings.containsKey($uuid_9)) {
						$uuid_9 = strings.get($uuid_9);
					}
					else {
						strings.put($uuid_9, $uuid_9);
					}
					uuidOpt_6 = new UniversalUserId($uuid_9);
				}
				YandexUserId yuidOpt_7 = null;
				if (sender_5.hasNonNull("yuid")) {
					String $yuid_10 = sender_5.get("yuid").textValue();
					if (strings.containsKey($yuid_10)) {
						$yuid_10 = strings.get($yuid_10);
					}
					else {
						strings.put($yuid_10, $yuid_10);
					}
					yuidOpt_7 = new YandexUserId($yuid_10);
				}
				PlatformId pidOpt_8 = null;
				if (sender_5.hasNonNull("pid")) {
					String $pid_11 = sender_5.get("pid").textValue();
					if (strings.containsKey($pid_11)) {
						$pid_11 = strings.get($pid_11);
					}
					else {
						strings.put($pid_11, $pid_11);
					}
					pidOpt_8 = new PlatformId($pid_11);
				}
				DeviceId didOpt_9 = null;
				if (sender_5.hasNonNull("did")) {
					String $did_12 = sender_5.get("did").textValue();
					if (strings.containsKey($did_12)) {
						$did_12 = strings.get($did_12);
					}
					else {
						strings.put($did_12, $did_12);
					}
					didOpt_9 = new DeviceId($did_12);
				}
				FlashId fuidOpt_10 = null;
				if (sender_5.hasNonNull("fuid")) {
					String $fuid_13 = sender_5.get("fuid").textValue();
					if (strings.containsKey($fuid_13)) {
						$fuid_13 = strings.get($fuid_13);
					}
					else {
						strings.put($fuid_13, $fuid_13);
					}
					fuidOpt_10 = new FlashId($fuid_13);
				}
				PlatformId2 pid2Opt_11 = null;
				if (sender_5.hasNonNull("pid2")) {
					String $pid2_14 = sender_5.get("pid2").textValue();
					if (strings.containsKey($pid2_14)) {
						$pid2_14 = strings.get($pid2_14);
					}
					else {
						strings.put($pid2_14, $pid2_14);
					}
					pid2Opt_11 = new PlatformId2($pid2_14);
				}
				// The UserId is canonicalised through temps: an equal one stored earlier replaces
				// it, or else this one is stored for later calls.
				UserId sender_4 = new UserId(uuidOpt_6, yuidOpt_7, pidOpt_8, didOpt_9, fuidOpt_10, pid2Opt_11);
				if (temps.containsKey(sender_4)) {
					sender_4 = (UserId) temps.get(sender_4);
				}
				else {
					temps.put(sender_4, sender_4);
				}
				senderOpt_3 = (UserId) temps.get(sender_4);
			}
			Application applicationOpt_19 = null;
			if (source_2.hasNonNull("application")) {
				final JsonNode application_21 = source_2.get("application");
				String optName_23 = null;
				if (application_21.hasNonNull("name")) {
					optName_23 = application_21.get("name").textValue();
					String $name_33 = optName_23;
					if (strings.containsKey($name_33)) {
						$name_33 = strings.get($name_33);
					}
					else {
						strings.put($name_33, $name_33);
					}
					optName_23 = $name_33;
				}
				Version optVersion_24 = null;
				if (application_21.hasNonNull("version")) {
					final JsonNode version_26 = application_21.get("version");
					int majorVersion_29 = 0;
					if (version_26.hasNonNull("majorVersion")) {
						// asInt(0) converts numeric nodes and numeric text and falls back to 0 for
						// text that is not a number, so "x" gives 0 instead of throwing.
						majorVersion_29 = version_26.get("majorVersion").asInt(0);
					}
					int minorVersion_30 = 0;
					if (version_26.hasNonNull("minorVersion")) {
						minorVersion_30 = version_26.get("minorVersion").asInt(0);
					}
					int revision_31 = 0;
					if (version_26.hasNonNull("revision")) {
						revision_31 = version_26.get("revision").asInt(0);
					}
					int build_32 = 0;
					if (version_26.hasNonNull("build")) {
						build_32 = version_26.get("build").asInt(0);
					}
					// The tag stays null when "versionTag" is absent, so a version can carry a
					// null tag here.
					VersionTag versionTagOpt_33 = null;
					if (version_26.hasNonNull("versionTag")) {
						final JsonNode versionTag_35 = version_26.get("versionTag");
						VersionMeta tagType_37 = null;
						if (versionTag_35.hasNonNull("tagType")) {
							// The tag type must match a VersionMeta name exactly for valueOf to
							// resolve it.
							tagType_37 = VersionMeta.valueOf(versionTag_35.get("tagType").textValue());
						}
						int tagIndex_38 = 0;
						if (versionTag_35.hasNonNull("tagIndex")) {
							tagIndex_38 = versionTag_35.get("tagIndex").asInt(0);
						}
						VersionTag versionTag_34 = new VersionTag(tagType_37, tagIndex_38);
						if (temps.containsKey(versionTag_34)) {
							versionTag_34 = (VersionTag) temps.get(versionTag_34);
						}
						else {
							temps.put(versionTag_34, versionTag_34);
						}
						versionTagOpt_33 = (VersionTag) temps.get(versionTag_34);
					}
					// The version is canonicalised with its possibly null tag, so equal versions
					// across events share one instance.
					Version version_25 = new Version(majorVersion_29, minorVersion_30, revision_31, build_32, versionTagOpt_33);
					if (temps.containsKey(version_25)) {
						version_25 = (Version) temps.get(version_25);
					}
					else {
						temps.put(version_25, version_25);
					}
					optVersion_24 = (Version) temps.get(version_25);
				}
				ApplicationType optType_39 = null;
				if (application_21.hasNonNull("type")) {
					optType_39 = ApplicationType.valueOf(application_21.get("type").textValue());
				}
				Application application_22 = new Application(optName_23, optVersion_24, optType_39);
				if (temps.containsKey(application_22)) {
					application_22 = (Application) temps.get(application_22);
				}
				else {
					temps.put(application_22, application_22);
				}
				applicationOpt_19 = (Application) temps.get(application_22);
			}
			// The UiSource is not stored in temps; each event gets its own wrapper around the
			// shared sender and application.
			sourceOpt_0 = new UiSource(senderOpt_3, applicationOpt_19);
		}
		TimeContext timeContextOpt_40 = null;
		if (node.hasNonNull("timeContext")) {
			final JsonNode timeContext_42 = node.get("timeContext");
			Timestamp timestampOpt_44 = null;
			if (timeContext_42.hasNonNull("timestamp")) {
				final JsonNode timestamp_46 = timeContext_42.get("timestamp");
				// asLong(0L) gives 0 for text that is not a number, while an absent key leaves the
				// timestamp null.
				timestampOpt_44 = new Timestamp(timestamp_46.asLong(0L));
			}
			TimeZone tzOpt_45 = null;
			if (timeContext_42.hasNonNull("tz")) {
				String $tz_48 = timeContext_42.get("tz").textValue();
				if (strings.containsKey($tz_48)) {
					$tz_48 = strings.get($tz_48);
				}
				else {
					strings.put($tz_48, $tz_48);
				}
				tzOpt_45 = new TimeZone($tz_48);
			}
			// The time context is built only when "timeContext" is present, and then canonicalised
			// even if both parts are null.
			TimeContext timeContext_43 = new TimeContext(timestampOpt_44, tzOpt_45);
			if (temps.containsKey(timeContext_43)) {
				timeContext_43 = (TimeContext) temps.get(timeContext_43);
			}
			else {
				temps.put(timeContext_43, timeContext_43);
			}
			timeContextOpt_40 = (TimeContext) temps.get(timeContext_43);
		}
		EventTagType tagsOpt_49 = null;
		if (node.hasNonNull("tags")) {
			final JsonNode tags_51 = node.get("tags");
			// The tags version is read the same way as the application version, from the nested
			// "version" object under "tags".
			Version versionOpt_53 = null;
			if (tags_51.hasNonNull("version")) {
				final JsonNode version_55 = tags_51.get("version");
				int majorVersion_58 = 0;
				if (version_55.hasNonNull("majorVersion")) {
					majorVersion_58 = version_55.get("majorVersion").asInt(0);
				}
				int minorVersion_59 = 0;
				if (version_55.hasNonNull("minorVersion")) {
					minorVersion_59 = version_55.get("minorVersion").asInt(0);
				}
				int revision_60 = 0;
				if (version_55.hasNonNull("revision")) {
					revision_60 = version_55.get("revision").asInt(0);
				}
				int build_61 = 0;
				if (version_55.hasNonNull("build")) {
					build_61 = version_55.get("build").asInt(0);
				}
				VersionTag versionTagOpt_62 = null;
				if (version_55.hasNonNull("versionTag")) {
					final JsonNode versionTag_64 = version_55.get("versionTag");
					VersionMeta tagType_66 = null;
					if (versionTag_64.hasNonNull("tagType")) {
						tagType_66 = VersionMeta.valueOf(versionTag_64.get("tagType").textValue());
					}
					int tagIndex_67 = 0;
					if (versionTag_64.hasNonNull("tagIndex")) {
						tagIndex_67 = versionTag_64.get("tagIndex").asInt(0);
					}
					VersionTag versionTag_63 = new VersionTag(tagType_66, tagIndex_67);
					if (temps.containsKey(versionTag_63)) {
						versionTag_63 = (VersionTag) temps.get(versionTag_63);
					}
					else {
						temps.put(versionTag_63, versionTag_63);
					}
					versionTagOpt_62 = (VersionTag) temps.get(versionTag_63);
				}
				Version version_54 = new Version(majorVersion_58, minorVersion_59, revision_60, build_61, versionTagOpt_62);
				if (temps.containsKey(version_54)) {
					version_54 = (Version) temps.get(version_54);
				}
				else {
					temps.put(version_54, version_54);
				}
				versionOpt_53 = (Version) temps.get(version_54);
			}
			boolean deprecatedOpt_68 = false;
			if (tags_51.hasNonNull("deprecated")) {
				// asBoolean(false) is true for a true boolean node or the text "true"; a missing
				// key also leaves false.
				deprecatedOpt_68 = tags_51.get("deprecated").asBoolean(false);
			}
			EventPriority priorityOpt_70 = null;
			if (tags_51.hasNonNull("priority")) {
				final JsonNode priority_72 = tags_51.get("priority");
				// intValue returns the number for a numeric node but 0 for any other node, so a
				// priority written as "5" becomes priority 0.
				priorityOpt_70 = new EventPriority(priority_72.intValue());
			}
			EventTagType tags_71 = new EventTagType(versionOpt_53, deprecatedOpt_68, priorityOpt_70);
			// Equal tag sets across events collapse to the instance stored first in temps.
			if (temps.containsKey(tags_71)) {
				tags_71 = (EventTagType) temps.get(tags_71);
			}
			else {
				temps.put(tags_71, tags_71);
			}
			tagsOpt_49 = (EventTagType) temps.get(tags_71);
		}
		long sequenceNumber_74 = 0L;
		if (node.hasNonNull("sequenceNumber")) {
			// asLong(0L) accepts a number or numeric text, and a missing or unparsable sequence
			// number gives 0.
			sequenceNumber_74 = node.get("sequenceNumber").asLong(0L);
		}
		// Any of source, time context and tags may be null here, and whatever build returns is the
		// result.
		return new CitySettingsClick$Builder().source(sourceOpt_0).timeContext(timeContextOpt_40).tags(tagsOpt_49).sequenceNumber(sequenceNumber_74).build();
	}

}
