/*
 * Builds a WidgetRegionAppShortcutItem event from a Jackson JSON tree, filling one builder in a
 * fixed order: source, timeContext, tags, sequenceNumber, cityId, isAutoRegion. Each value is
 * first looked for as a non-null field of its parent node, then as a header of the same bare name
 * held by the ParsingHelper, so header fallbacks apply at every nesting depth and even when root
 * is null. A composite value with neither a field nor a header comes from a typed value stored in
 * the helper under the field name, or else from helper.expandMacro over the parent node. Scalars
 * left at 0 or false, and composites that end up null, are never passed to the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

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
import ru.yandex.se.log.WidgetRegionAppShortcutItem;
import ru.yandex.se.log.WidgetRegionAppShortcutItem$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static parser and no fields, so all context for a call arrives through the
 * ParsingHelper argument.
 */
public class WidgetRegionAppShortcutItemJsonDeser2 {
	/**
	 * root may be null, in which case every value comes from helper headers, typed values or
	 * macros; helper is used on every branch, so it must be non-null. An enum text that names no
	 * constant makes valueOf throw IllegalArgumentException, which aborts the whole parse.
	 */
	public static BaseEvent parseWidgetRegionAppShortcutItem(JsonNode root, ParsingHelper helper) {
		WidgetRegionAppShortcutItem$Builder builder = new WidgetRegionAppShortcutItem$Builder();
		ApplicationSource source = null;
		// && binds tighter than ||, so this reads as (root has a non-null source) or (a source
		// header exists), and a header alone is enough even when root is null. The same test shape
		// repeats for every field below.
		if (root != null && root.hasNonNull("source") || helper.hasHeader("source")) {
			JsonNode sourceNode = null;
			// The node's own field wins over the header; the header is read only when the node
			// lacks the field or holds JSON null there.
			if (root != null && root.hasNonNull("source")) {
				sourceNode = root.get("source");
			} else {
				sourceNode = helper.getHeader("source");
			}
			UserId sender = null;
			// Children are looked up in whichever node was chosen above, so if source came from a
			// header, sender is searched inside that header node and then in a top-level sender
			// header.
			if (sourceNode != null && sourceNode.hasNonNull("sender") || helper.hasHeader("sender")) {
				JsonNode senderNode = null;
				if (sourceNode != null && sourceNode.hasNonNull("sender")) {
					senderNode = sourceNode.get("sender");
				} else {
					senderNode = helper.getHeader("sender");
				}
				// Each of the six identifier parts is optional: one found neither in the node nor
				// in the headers stays null and is passed as null to UserId. asText turns a
				// numeric JSON value into its decimal text, so a numeric uuid is accepted too.
				UniversalUserId uuid = null;
				if (senderNode != null && senderNode.hasNonNull("uuid") || helper.hasHeader("uuid")) {
					JsonNode uuidNode = null;
					if (senderNode != null && senderNode.hasNonNull("uuid")) {
						uuidNode = senderNode.get("uuid");
					} else {
						uuidNode = helper.getHeader("uuid");
					}
					uuid = new UniversalUserId(uuidNode.asText());
				}
				YandexUserId yuid = null;
				if (senderNode != null && senderNode.hasNonNull("yuid") || helper.hasHeader("yuid")) {
					JsonNode yuidNode = null;
					if (senderNode != null && senderNode.hasNonNull("yuid")) {
						yuidNode = senderNode.get("yuid");
					} else {
						yuidNode = helper.getHeader("yuid");
					}
					yuid = new YandexUserId(yuidNode.asText());
				}
				PlatformId pid = null;
				if (senderNode != null && senderNode.hasNonNull("pid") || helper.hasHeader("pid")) {
					JsonNode pidNode = null;
					if (senderNode != null && senderNode.hasNonNull("pid")) {
						pidNode = senderNode.get("pid");
					} else {
						pidNode = helper.getHeader("pid");
					}
					pid = new PlatformId(pidNode.asText());
				}
				DeviceId did = null;
				if (senderNode != null && senderNode.hasNonNull("did") || helper.hasHeader("did")) {
					JsonNode didNode = null;
					if (senderNode != null && senderNode.hasNonNull("did")) {
						didNode = senderNode.get("did");
					} else {
						didNode = helper.getHeader("did");
					}
					did = new DeviceId(didNode.asText());
				}
				FlashId fuid = null;
				if (senderNode != null && senderNode.hasNonNull("fuid") || helper.hasHeader("fuid")) {
					JsonNode fuidNode = null;
					if (senderNode != null && senderNode.hasNonNull("fuid")) {
						fuidNode = senderNode.get("fuid");
					} else {
						fuidNode = helper.getHeader("fuid");
					}
					fuid = new FlashId(fuidNode.asText());
				}
				PlatformId2 pid2 = null;
				if (senderNode != null && senderNode.hasNonNull("pid2") || helper.hasHeader("pid2")) {
					JsonNode pid2Node = null;
					if (senderNode != null && senderNode.hasNonNull("pid2")) {
						pid2Node = senderNode.get("pid2");
					} else {
						pid2Node = helper.getHeader("pid2");
					}
					pid2 = new PlatformId2(pid2Node.asText());
				}
				// A UserId is built as soon as a sender node or header exists, even when all six
				// parts are null.
				sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
			} else if (helper.hasType(UserId.class, "sender")) {
				sender = helper.getType(UserId.class, "sender");
			} else {
				sender = helper.expandMacro(UserId.class, sourceNode);
			}
			Application application = null;
			if (sourceNode != null && sourceNode.hasNonNull("application") || helper.hasHeader("application")) {
				JsonNode applicationNode = null;
				if (sourceNode != null && sourceNode.hasNonNull("application")) {
					applicationNode = sourceNode.get("application");
				} else {
					applicationNode = helper.getHeader("application");
				}
				String name = null;
				if (applicationNode != null && applicationNode.hasNonNull("name") || helper.hasHeader("name")) {
					JsonNode nameNode = null;
					if (applicationNode != null && applicationNode.hasNonNull("name")) {
						nameNode = applicationNode.get("name");
					} else {
						nameNode = helper.getHeader("name");
					}
					// The application name is plain text; a missing name leaves null in the
					// Application.
					name = nameNode.asText();
				}
				Version version = null;
				if (applicationNode != null && applicationNode.hasNonNull("version") || helper.hasHeader("version")) {
					JsonNode versionNode = null;
					if (applicationNode != null && applicationNode.hasNonNull("version")) {
						versionNode = applicationNode.get("version");
					} else {
						versionNode = helper.getHeader("version");
					}
					// Version components default to 0 when absent, and asInt also yields 0 for
					// text it cannot read as a number, so a zero in the input and a missing part
					// look the same. Example, with no version-part headers:
					// {"majorVersion":2,"minorVersion":5} gives Version(2, 5, 0, 0, versionTag).
					int majorVersion = 0;
					if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
						JsonNode majorVersionNode = null;
						if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
							majorVersionNode = versionNode.get("majorVersion");
						} else {
							majorVersionNode = helper.getHeader("majorVersion");
						}
						majorVersion = majorVersionNode.asInt();
					}
					int minorVersion = 0;
					if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
						JsonNode minorVersionNode = null;
						if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
							minorVersionNode = versionNode.get("minorVersion");
						} else {
							minorVersionNode = helper.getHeader("minorVersion");
						}
						minorVersion = minorVersionNode.asInt();
					}
					int revision = 0;
					if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
						JsonNode revisionNode = null;
						if (versionNode != null && versionNode.hasNonNull("revision")) {
							revisionNode = versionNode.get("revision");
						} else {
							revisionNode = helper.getHeader("revision");
						}
						revision = revisionNode.asInt();
					}
					int build = 0;
					if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
						JsonNode buildNode = null;
						if (versionNode != null && versionNode.hasNonNull("build")) {
							buildNode = versionNode.get("build");
						} else {
							buildNode = helper.getHeader("build");
						}
						build = buildNode.asInt();
					}
					VersionTag versionTag = null;
					if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
						JsonNode versionTagNode = null;
						if (versionNode != null && versionNode.hasNonNull("versionTag")) {
							versionTagNode = versionNode.get("versionTag");
						} else {
							versionTagNode = helper.getHeader("versionTag");
						}
						// A present versionTag node always yields a VersionTag, with tagType null
						// and tagIndex 0 for any part it lacks.
						VersionMeta versionTagTagType = null;
						if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
							JsonNode tagTypeNode = null;
							if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
								tagTypeNode = versionTagNode.get("tagType");
							} else {
								tagTypeNode = helper.getHeader("tagType");
							}
							// The text is upper-cased with Locale.ROOT, so lower-case input
							// matches capitalised constant names whatever the JVM's default
							// locale; text matching no constant throws from valueOf.
							versionTagTagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
						}
						int versionTagTagIndex = 0;
						if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
							JsonNode tagIndexNode = null;
							if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
								tagIndexNode = versionTagNode.get("tagIndex");
							} else {
								tagIndexNode = helper.getHeader("tagIndex");
							}
							versionTagTagIndex = tagIndexNode.asInt();
						}
						versionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
					} else if (helper.hasType(VersionTag.class, "versionTag")) {
						versionTag = helper.getType(VersionTag.class, "versionTag");
					} else {
						// The version node is the parent here, so macro expansion for versionTag
						// gets versionNode, which may itself have come from a header.
						versionTag = helper.expandMacro(VersionTag.class, versionNode);
					}
					version = new Version(majorVersion, minorVersion, revision, build, versionTag);
				} else if (helper.hasType(Version.class, "version")) {
					version = helper.getType(Version.class, "version");
				} else {
					// When application exists but has no version field or header, the typed value
					// and then a macro over applicationNode are tried, as for sender.
					version = helper.expandMacro(Version.class, applicationNode);
				}
				ApplicationType type = null;
				if (applicationNode != null && applicationNode.hasNonNull("type") || helper.hasHeader("type")) {
					JsonNode typeNode = null;
					if (applicationNode != null && applicationNode.hasNonNull("type")) {
						typeNode = applicationNode.get("type");
					} else {
						typeNode = helper.getHeader("type");
					}
					// Same upper-casing and failure rule as tagType; a missing type leaves null in
					// the Application.
					type = ApplicationType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
				}
				application = new Application(name, version, type);
			} else if (helper.hasType(Application.class, "application")) {
				application = helper.getType(Application.class, "application");
			} else {
				application = helper.expandMacro(Application.class, sourceNode);
			}
			// source is built from its two parts even if both resolved to null.
			source = new ApplicationSource(sender, application);
		} else if (helper.hasType(ApplicationSource.class, "source")) {
			source = helper.getType(ApplicationSource.class, "source");
		} else {
			source = helper.expandMacro(ApplicationSource.class, root);
		}
		// Composites are set on the builder only when non-null, so a null from getType or
		// expandMacro leaves the builder's own default in place.
		if (source != null) {
			builder.source(source);
		}
		TimeContext timeContext = null;
		if (root != null && root.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
			JsonNode timeContextNode = null;
			if (root != null && root.hasNonNull("timeContext")) {
				timeContextNode = root.get("timeContext");
			} else {
				timeContextNode = helper.getHeader("timeContext");
			}
			Timestamp timestamp = null;
			if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
				JsonNode timestampNode = null;
				if (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
					timestampNode = timeContextNode.get("timestamp");
				} else {
					timestampNode = helper.getHeader("timestamp");
				}
				// The timestamp is read with asLong; a missing timestamp or tz leaves null in the
				// TimeContext, not 0.
				timestamp = new Timestamp(timestampNode.asLong());
			}
			TimeZone tz = null;
			if (timeContextNode != null && timeContextNode.hasNonNull("tz") || helper.hasHeader("tz")) {
				JsonNode tzNode = null;
				if (timeContextNode != null && timeContextNode.hasNonNull("tz")) {
					tzNode = timeContextNode.get("tz");
				} else {
					tzNode = helper.getHeader("tz");
				}
				tz = new TimeZone(tzNode.asText());
			}
			// As with source, a timeContext node or header always yields a TimeContext, whatever
			// parts it holds.
			timeContext = new TimeContext(timestamp, tz);
		} else if (helper.hasType(TimeContext.class, "timeContext")) {
			timeContext = helper.getType(TimeContext.class, "timeContext");
		} else {
			timeContext = helper.expandMacro(TimeContext.class, root);
		}
		if (timeContext != null) {
			builder.timeContext(timeContext);
		}
		EventTagType tags = null;
		if (root != null && root.hasNonNull("tags") || helper.hasHeader("tags")) {
			JsonNode tagsNode = null;
			if (root != null && root.hasNonNull("tags")) {
				tagsNode = root.get("tags");
			} else {
				tagsNode = helper.getHeader("tags");
			}
			// This repeats the application version logic but reads from tagsNode. Header names are
			// bare, so one version header and its majorVersion, minorVersion, revision, build and
			// versionTag headers can feed both this Version and the application's Version when
			// neither node carries one.
			Version version = null;
			if (tagsNode != null && tagsNode.hasNonNull("version") || helper.hasHeader("version")) {
				JsonNode versionNode = null;
				if (tagsNode != null && tagsNode.hasNonNull("version")) {
					versionNode = tagsNode.get("version");
				} else {
					versionNode = helper.getHeader("version");
				}
				int majorVersion = 0;
				if (versionNode != null && versionNode.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
					JsonNode majorVersionNode = null;
					if (versionNode != null && versionNode.hasNonNull("majorVersion")) {
						majorVersionNode = versionNode.get("majorVersion");
					} else {
						majorVersionNode = helper.getHeader("majorVersion");
					}
					majorVersion = majorVersionNode.asInt();
				}
				int minorVersion = 0;
				if (versionNode != null && versionNode.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
					JsonNode minorVersionNode = null;
					if (versionNode != null && versionNode.hasNonNull("minorVersion")) {
						minorVersionNode = versionNode.get("minorVersion");
					} else {
						minorVersionNode = helper.getHeader("minorVersion");
					}
					minorVersion = minorVersionNode.asInt();
				}
				int revision = 0;
				if (versionNode != null && versionNode.hasNonNull("revision") || helper.hasHeader("revision")) {
					JsonNode revisionNode = null;
					if (versionNode != null && versionNode.hasNonNull("revision")) {
						revisionNode = versionNode.get("revision");
					} else {
						revisionNode = helper.getHeader("revision");
					}
					revision = revisionNode.asInt();
				}
				int build = 0;
				if (versionNode != null && versionNode.hasNonNull("build") || helper.hasHeader("build")) {
					JsonNode buildNode = null;
					if (versionNode != null && versionNode.hasNonNull("build")) {
						buildNode = versionNode.get("build");
					} else {
						buildNode = helper.getHeader("build");
					}
					build = buildNode.asInt();
				}
				VersionTag versionTag = null;
				if (versionNode != null && versionNode.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
					JsonNode versionTagNode = null;
					if (versionNode != null && versionNode.hasNonNull("versionTag")) {
						versionTagNode = versionNode.get("versionTag");
					} else {
						versionTagNode = helper.getHeader("versionTag");
					}
					VersionMeta versionTagTagType = null;
					if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || helper.hasHeader("tagType")) {
						JsonNode tagTypeNode = null;
						if (versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
							tagTypeNode = versionTagNode.get("tagType");
						} else {
							tagTypeNode = helper.getHeader("tagType");
						}
						versionTagTagType = VersionMeta.valueOf(tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
					}
					int versionTagTagIndex = 0;
					if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
						JsonNode tagIndexNode = null;
						if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
							tagIndexNode = versionTagNode.get("tagIndex");
						} else {
							tagIndexNode = helper.getHeader("tagIndex");
						}
						versionTagTagIndex = tagIndexNode.asInt();
					}
					versionTag = new VersionTag(versionTagTagType, versionTagTagIndex);
				} else if (helper.hasType(VersionTag.class, "versionTag")) {
					versionTag = helper.getType(VersionTag.class, "versionTag");
				} else {
					versionTag = helper.expandMacro(VersionTag.class, versionNode);
				}
				version = new Version(majorVersion, minorVersion, revision, build, versionTag);
			} else if (helper.hasType(Version.class, "version")) {
				version = helper.getType(Version.class, "version");
			} else {
				// Macro expansion here gets tagsNode, so a tags-level macro is separate from the
				// application-level one above.
				version = helper.expandMacro(Version.class, tagsNode);
			}
			boolean deprecated = false;
			if (tagsNode != null && tagsNode.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
				JsonNode deprecatedNode = null;
				if (tagsNode != null && tagsNode.hasNonNull("deprecated")) {
					deprecatedNode = tagsNode.get("deprecated");
				} else {
					deprecatedNode = helper.getHeader("deprecated");
				}
				// deprecated defaults to false; Jackson's asBoolean also gives false for values it
				// cannot read as a boolean, so those look the same as an absent flag.
				deprecated = deprecatedNode.asBoolean();
			}
			EventPriority eventPriority = null;
			if (tagsNode != null && tagsNode.hasNonNull("priority") || helper.hasHeader("priority")) {
				JsonNode eventPriorityNode = null;
				if (tagsNode != null && tagsNode.hasNonNull("priority")) {
					eventPriorityNode = tagsNode.get("priority");
				} else {
					eventPriorityNode = helper.getHeader("priority");
				}
				// priority is wrapped in EventPriority only when present; otherwise tags carries a
				// null priority.
				eventPriority = new EventPriority(eventPriorityNode.asInt());
			}
			// Like the other composites, tags is built whenever its node or header exists, even if
			// all three parts are defaults.
			tags = new EventTagType(version, deprecated, eventPriority);
		} else if (helper.hasType(EventTagType.class, "tags")) {
			tags = helper.getType(EventTagType.class, "tags");
		} else {
			tags = helper.expandMacro(EventTagType.class, root);
		}
		if (tags != null) {
			builder.tags(tags);
		}
		long sequenceNumber = 0L;
		if (root != null && root.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
			JsonNode sequenceNumberNode = null;
			if (root != null && root.hasNonNull("sequenceNumber")) {
				sequenceNumberNode = root.get("sequenceNumber");
			} else {
				sequenceNumberNode = helper.getHeader("sequenceNumber");
			}
			// asLong reads the value as a 64-bit number; text that is not a number gives 0.
			sequenceNumber = sequenceNumberNode.asLong();
		}
		// The builder is called only for non-zero values, so an explicit 0 in the input cannot be
		// told apart from an absent field.
		if (sequenceNumber != 0L) {
			builder.sequenceNumber(sequenceNumber);
		}
		int cityId = 0;
		if (root != null && root.hasNonNull("cityId") || helper.hasHeader("cityId")) {
			JsonNode cityIdNode = null;
			if (root != null && root.hasNonNull("cityId")) {
				cityIdNode = root.get("cityId");
			} else {
				cityIdNode = helper.getHeader("cityId");
			}
			// cityId follows the same rule as sequenceNumber but as an int; for example, a cityId
			// of 0 or one missing from both root and headers leaves the builder's value unset.
			cityId = cityIdNode.asInt();
		}
		if (cityId != 0) {
			builder.cityId(cityId);
		}
		boolean isAutoRegion = false;
		if (root != null && root.hasNonNull("isAutoRegion") || helper.hasHeader("isAutoRegion")) {
			JsonNode isAutoRegionNode = null;
			if (root != null && root.hasNonNull("isAutoRegion")) {
				isAutoRegionNode = root.get("isAutoRegion");
			} else {
				isAutoRegionNode = helper.getHeader("isAutoRegion");
			}
			isAutoRegion = isAutoRegionNode.asBoolean();
		}
		// Only true is forwarded; false, an absent field and an unreadable value all leave the
		// builder untouched.
		if (isAutoRegion) {
			builder.isAutoRegion(isAutoRegion);
		}
		// build() is called once after every setter, and fields never set above keep whatever
		// defaults the builder applies.
		return builder.build();
	}
}
