/*
 * Builds a SpeechKitResultsShownEvent from a flat JSON object whose keys are whole dotted paths
 * such as "source.sender.uuid", looked up as literal field names rather than by walking nested
 * objects. Values are assembled bottom-up, ids into a UserId, version parts into a VersionTag and
 * Version, then Application, ApplicationSource, TimeContext and EventTagType, and passed with
 * sequenceNumber and scope to the event builder. The caller's mapOfStrings and cacheOfObjects
 * persist across calls, interning strings and collapsing equal composite values. Unlike the nested
 * reader, every composite is built even when none of its keys exist, and numbers are parsed from
 * text, so malformed digits throw.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.SpeechKitResultsShownEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

/**
 * Keeps no state; it only adds entries to the caller's two maps and never removes any.
 */
public final class SpeechKitResultsShownEventFlatJsonParserHelper {
	// Reads dotted flat keys; strings are deduplicated through mapOfStrings, value objects through cacheOfObjects.
	public static ru.yandex.se.log.BaseEvent parse(JsonNode node, Map<String, String> mapOfStrings, Map<Object, Object> cacheOfObjects) {
		ru.yandex.se.log.SpeechKitResultsShownEvent speech;
		{
			ru.yandex.se.log.UniversalUserId uuid;
			// Only the exact key "source.sender.uuid" matches; a nested {"source":{"sender":...}}
			// value is not looked into, so nested input leaves every dotted field at its null, 0
			// or false default.
			if(node.hasNonNull("source.sender.uuid")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.uuid");
				String value;
				{
					// asText renders any scalar as text, so a numeric id 42 is interned as "42",
					// after which the first equal string already in mapOfStrings replaces it; the
					// application name below uses textValue instead and gets null for a non-string
					// node.
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                uuid = new ru.yandex.se.log.UniversalUserId(value);
			} else {
                uuid = null;
            }
			ru.yandex.se.log.YandexUserId yuid;
			if(node.hasNonNull("source.sender.yuid")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.yuid");
				String value;
				{
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                yuid = new ru.yandex.se.log.YandexUserId(value);
			} else {
                yuid = null;
            }
			ru.yandex.se.log.PlatformId pid;
			if(node.hasNonNull("source.sender.pid")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.pid");
				String value;
				{
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                pid = new ru.yandex.se.log.PlatformId(value);
			} else {
                pid = null;
            }
			ru.yandex.se.log.DeviceId did;
			if(node.hasNonNull("source.sender.did")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.did");
				String value;
				{
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                did = new ru.yandex.se.log.DeviceId(value);
			} else {
                did = null;
            }
			ru.yandex.se.log.FlashId fuid;
			if(node.hasNonNull("source.sender.fuid")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.fuid");
				String value;
				{
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                fuid = new ru.yandex.se.log.FlashId(value);
			} else {
                fuid = null;
            }
			ru.yandex.se.log.PlatformId2 pid2;
			if(node.hasNonNull("source.sender.pid2")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.sender.pid2");
				String value;
				{
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                pid2 = new ru.yandex.se.log.PlatformId2(value);
			} else {
                pid2 = null;
            }
            // The UserId is built and cached with no presence check, so a record without any
            // sender keys still gets a UserId of six nulls, shared with other such records as far
            // as UserId's equals matches them.
            ru.yandex.se.log.UserId sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
            if (cacheOfObjects.containsKey(sender)) {
                sender = (ru.yandex.se.log.UserId) cacheOfObjects.get(sender);
            } else {
                cacheOfObjects.put(sender, sender);
            }
            sender = (ru.yandex.se.log.UserId)cacheOfObjects.get(sender);
			String name;
			if(node.hasNonNull("source.application.name")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.name");
				{
					String tmp = jsonNodeForWrappedValue.textValue();
					if (mapOfStrings.containsKey(tmp)) {
						name = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						name = tmp;
					}
				}

			} else {
                name = null;
            }
			int majorVersion;
			if(node.hasNonNull("source.application.version.majorVersion")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.majorVersion");
				// Long.parseLong on the text, then a cast to int: "3" gives 3, a value past the
				// int range keeps only its low 32 bits, so 4294967297 gives 1, and text such as
				// "3a" or a decimal such as 3.0 throws NumberFormatException and ends the parse;
				// the other int fields below are read the same way.
				majorVersion = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                majorVersion = 0;
            }
			int minorVersion;
			if(node.hasNonNull("source.application.version.minorVersion")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.minorVersion");
				minorVersion = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                minorVersion = 0;
            }
			int revision;
			if(node.hasNonNull("source.application.version.revision")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.revision");
				revision = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                revision = 0;
            }
			int build;
			if(node.hasNonNull("source.application.version.build")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.build");
				build = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                build = 0;
            }
			ru.yandex.se.log.VersionMeta tagType;
			if(node.hasNonNull("source.application.version.versionTag.tagType")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.versionTag.tagType");
				// VersionMeta.valueOf throws for a name that is not an exact constant, and for a
				// non-string node because textValue then gives null.
				tagType = ru.yandex.se.log.VersionMeta.valueOf(jsonNodeForWrappedValue.textValue());
			} else {
                tagType = null;
            }
			int tagIndex;
			if(node.hasNonNull("source.application.version.versionTag.tagIndex")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.version.versionTag.tagIndex");
				tagIndex = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                tagIndex = 0;
            }
            // Without either tag key this is VersionTag(null, 0), never null as in the nested
            // reader; it is made canonical before Version so Version's cache key holds the shared
            // tag.
            ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
            if (cacheOfObjects.containsKey(versionTag)) {
                versionTag = (ru.yandex.se.log.VersionTag) cacheOfObjects.get(versionTag);
            } else {
                cacheOfObjects.put(versionTag, versionTag);
            }
            versionTag = (ru.yandex.se.log.VersionTag)cacheOfObjects.get(versionTag);
            ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
            if (cacheOfObjects.containsKey(version)) {
                version = (ru.yandex.se.log.Version) cacheOfObjects.get(version);
            } else {
                cacheOfObjects.put(version, version);
            }
            version = (ru.yandex.se.log.Version)cacheOfObjects.get(version);
			ru.yandex.se.log.ApplicationType type;
			if(node.hasNonNull("source.application.type")) {
				JsonNode jsonNodeForWrappedValue = node.get("source.application.type");
				// ApplicationType.valueOf has the same throwing rule as tagType.
				type = ru.yandex.se.log.ApplicationType.valueOf(jsonNodeForWrappedValue.textValue());
			} else {
                type = null;
            }
            ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(name, version, type);
            if (cacheOfObjects.containsKey(application)) {
                application = (ru.yandex.se.log.Application) cacheOfObjects.get(application);
            } else {
                cacheOfObjects.put(application, application);
            }
            application = (ru.yandex.se.log.Application)cacheOfObjects.get(application);
            // ApplicationSource is created anew on every call and not cached, unlike its sender
            // and application.
            ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(sender, application);
			ru.yandex.se.log.Timestamp timestamp;
			if(node.hasNonNull("timeContext.timestamp")) {
				JsonNode jsonNodeForWrappedValue = node.get("timeContext.timestamp");
				// Parsed from text without a cast, so the full long range is kept; both "1500" and
				// 1500 give Timestamp(1500), and an unparsable value throws rather than defaulting
				// to 0.
				timestamp = new ru.yandex.se.log.Timestamp(Long.parseLong(jsonNodeForWrappedValue.asText()));
			} else {
                timestamp = null;
            }
			ru.yandex.se.log.TimeZone tz;
			if(node.hasNonNull("timeContext.tz")) {
				JsonNode jsonNodeForWrappedValue = node.get("timeContext.tz");
				String value;
				{
					// tz is interned like the ids and wrapped in a fresh TimeZone on each call.
					String tmp = jsonNodeForWrappedValue.asText();
					if (mapOfStrings.containsKey(tmp)) {
						value = mapOfStrings.get(tmp);
					} else {
						mapOfStrings.put(tmp, tmp);
						value = tmp;
					}
				}

                tz = new ru.yandex.se.log.TimeZone(value);
			} else {
                tz = null;
            }
            // TimeContext(null, null) results when both timeContext keys are absent, and it is
            // cached like any other value.
            ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timestamp, tz);
            if (cacheOfObjects.containsKey(timeContext)) {
                timeContext = (ru.yandex.se.log.TimeContext) cacheOfObjects.get(timeContext);
            } else {
                cacheOfObjects.put(timeContext, timeContext);
            }
            timeContext = (ru.yandex.se.log.TimeContext)cacheOfObjects.get(timeContext);
			// The tags.version keys repeat the application version steps under their own prefix;
			// the trailing underscore only keeps these locals apart from the earlier ones.
			int majorVersion_;
			if(node.hasNonNull("tags.version.majorVersion")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.majorVersion");
				majorVersion_ = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                majorVersion_ = 0;
            }
			int minorVersion_;
			if(node.hasNonNull("tags.version.minorVersion")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.minorVersion");
				minorVersion_ = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                minorVersion_ = 0;
            }
			int revision_;
			if(node.hasNonNull("tags.version.revision")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.revision");
				revision_ = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                revision_ = 0;
            }
			int build_;
			if(node.hasNonNull("tags.version.build")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.build");
				build_ = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                build_ = 0;
            }
			ru.yandex.se.log.VersionMeta tagType_;
			if(node.hasNonNull("tags.version.versionTag.tagType")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.versionTag.tagType");
				tagType_ = ru.yandex.se.log.VersionMeta.valueOf(jsonNodeForWrappedValue.textValue());
			} else {
                tagType_ = null;
            }
			int tagIndex_;
			if(node.hasNonNull("tags.version.versionTag.tagIndex")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.version.versionTag.tagIndex");
				tagIndex_ = (int) Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                tagIndex_ = 0;
            }
            ru.yandex.se.log.VersionTag versionTag_ = new ru.yandex.se.log.VersionTag(tagType_, tagIndex_);
            if (cacheOfObjects.containsKey(versionTag_)) {
                versionTag_ = (ru.yandex.se.log.VersionTag) cacheOfObjects.get(versionTag_);
            } else {
                cacheOfObjects.put(versionTag_, versionTag_);
            }
            versionTag_ = (ru.yandex.se.log.VersionTag)cacheOfObjects.get(versionTag_);
            ru.yandex.se.log.Version version_ = new ru.yandex.se.log.Version(majorVersion_, minorVersion_, revision_, build_, versionTag_);
            if (cacheOfObjects.containsKey(version_)) {
                version_ = (ru.yandex.se.log.Version) cacheOfObjects.get(version_);
            } else {
                cacheOfObjects.put(version_, version_);
            }
            version_ = (ru.yandex.se.log.Version)cacheOfObjects.get(version_);
			boolean deprecated;
			if(node.hasNonNull("tags.deprecated")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.deprecated");
				// Boolean.parseBoolean is true only for the text "true" in any letter case: "TRUE"
				// gives true, while 1, "1" or "yes" give false.
				deprecated = Boolean.parseBoolean(jsonNodeForWrappedValue.asText());
			} else {
                deprecated = false;
            }
			ru.yandex.se.log.EventPriority priority;
			if(node.hasNonNull("tags.priority")) {
				JsonNode jsonNodeForWrappedValue = node.get("tags.priority");
				// A present priority is parsed and cast like the int fields above and wrapped in a
				// new EventPriority, which is not cached.
				priority = new ru.yandex.se.log.EventPriority((int) Long.parseLong(jsonNodeForWrappedValue.asText()));
			} else {
                priority = null;
            }
            // The EventTagType is cached after its Version, so its key already holds the shared
            // Version; with no tags keys at all it is EventTagType(Version(0, 0, 0, 0,
            // VersionTag(null, 0)), false, null).
            ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(version_, deprecated, priority);
            if (cacheOfObjects.containsKey(tags)) {
                tags = (ru.yandex.se.log.EventTagType) cacheOfObjects.get(tags);
            } else {
                cacheOfObjects.put(tags, tags);
            }
            tags = (ru.yandex.se.log.EventTagType)cacheOfObjects.get(tags);
			long sequenceNumber;
			if(node.hasNonNull("sequenceNumber")) {
				JsonNode jsonNodeForWrappedValue = node.get("sequenceNumber");
				// sequenceNumber stays a long, so no truncation applies; an absent value gives 0.
				sequenceNumber = Long.parseLong(jsonNodeForWrappedValue.asText());
			} else {
                sequenceNumber = 0L;
            }
			ru.yandex.se.log.ScopeType scope;
			if(node.hasNonNull("scope")) {
				JsonNode jsonNodeForWrappedValue = node.get("scope");
				// An absent scope stays null; a present one must match a ScopeType constant
				// exactly or the parse throws.
				scope = ru.yandex.se.log.ScopeType.valueOf(jsonNodeForWrappedValue.textValue());
			} else {
                scope = null;
            }

            // source, timeContext and tags are never null on this path, since each is always
            // constructed above, whereas scope is null when its key is absent.
            speech = new ru.yandex.se.log.SpeechKitResultsShownEvent$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .scope(scope)
                .build();
		}
        return speech;
    }
}
