/*
 * Builds an application performance event from a Jackson JSON tree, where each field comes from
 * the node itself or from a header held by the ParsingHelper. Each composite part (source,
 * timeContext, tags) is resolved in three tiers: first it is read field by field, then a ready
 * object is looked up in the helper by type and name, and finally the helper's macro expansion is
 * run over the enclosing node. Scalar fields start at zero or null and reach the builder only when
 * they end up nonzero or non-null. The private hasHeader and getHeader pair decides where each
 * field is found, and the node's own non-null field takes precedence over a helper header of the
 * same name.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationPerformanceEvent2$Builder;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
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

public class ApplicationPerformanceEvent2JsonDeser2 {

	/**
	 * Walks the fixed set of event fields in order and feeds each resolved value to one builder,
	 * then returns what that builder produces. Because helper headers are matched by bare name, a
	 * header such as "build" or "version" answers at every nesting level where that name is asked
	 * for, not only at the top.
	 */
	public static BaseEvent parseApplicationPerformanceEvent2(JsonNode node,
			ParsingHelper helper) {

		ApplicationPerformanceEvent2$Builder builder = new ApplicationPerformanceEvent2$Builder();

		ApplicationSource source;
		// Three-tier resolution: explicit fields win; otherwise a whole ApplicationSource the
		// helper holds under "source"; otherwise whatever expandMacro derives from the top-level
		// node, which may be null and is then simply not set.
		if (hasHeader(node, helper, "source")) {
			JsonNode sourceNode = getHeader(node, "source", helper);

			UserId sender;
			if (hasHeader(sourceNode, helper, "sender")) {
				JsonNode senderNode = getHeader(sourceNode, "sender", helper);

				// Each sender id stays null when absent, so UserId receives a mix of present and
				// null ids rather than failing on a missing one.
				UniversalUserId uuid = null;
				if (hasHeader(senderNode, helper, "uuid")) {
					JsonNode uuidNode = getHeader(senderNode, "uuid", helper);
					uuid = new UniversalUserId(uuidNode.asText());
				}

				YandexUserId yuid = null;
				if (hasHeader(senderNode, helper, "yuid")) {
					JsonNode yuidNode = getHeader(senderNode, "yuid", helper);
					yuid = new YandexUserId(yuidNode.asText());
				}

				PlatformId pid = null;
				if (hasHeader(senderNode, helper, "pid")) {
					JsonNode pidNode = getHeader(senderNode, "pid", helper);
					pid = new PlatformId(pidNode.asText());
				}

				DeviceId did = null;
				if (hasHeader(senderNode, helper, "did")) {
					JsonNode didNode = getHeader(senderNode, "did", helper);
					did = new DeviceId(didNode.asText());
				}

				FlashId fuid = null;
				if (hasHeader(senderNode, helper, "fuid")) {
					JsonNode fuidNode = getHeader(senderNode, "fuid", helper);
					fuid = new FlashId(fuidNode.asText());
				}

				PlatformId2 pid2 = null;
				if (hasHeader(senderNode, helper, "pid2")) {
					JsonNode pid2Node = getHeader(senderNode, "pid2", helper);
					pid2 = new PlatformId2(pid2Node.asText());
				}
				sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
			} else if (helper.hasType(UserId.class, "sender")) {
				sender = helper.getType(UserId.class, "sender");
			} else {
				// The macro is expanded against the source node, not the root, so it sees only the
				// source's own fields.
				sender = helper.expandMacro(UserId.class, sourceNode);
			}

			Application application;
			if (hasHeader(sourceNode, helper, "application")) {
				JsonNode applicationNode = getHeader(sourceNode, "application",
						helper);

				String appName = null;
				if (hasHeader(applicationNode, helper, "name")) {
					JsonNode appNameNode = getHeader(applicationNode, "name",
							helper);
					appName = appNameNode.asText();
				}

				Version version;
				if (hasHeader(applicationNode, helper, "version")) {
					JsonNode versionNode = getHeader(applicationNode,
							"version", helper);

					int majVers = 0;
					if (hasHeader(versionNode, helper, "majorVersion")) {
						JsonNode majVersNode = getHeader(versionNode,
								"majorVersion", helper);
						majVers = majVersNode.asInt();
					}

					int minVers = 0;
					if (hasHeader(versionNode, helper, "minorVersion")) {
						JsonNode minVersNode = getHeader(versionNode,
								"minorVersion", helper);
						minVers = minVersNode.asInt();
					}

					int revision = 0;
					if (hasHeader(versionNode, helper, "revision")) {
						JsonNode revNode = getHeader(versionNode, "revision",
								helper);
						revision = revNode.asInt();
					}

					int build = 0;
					if (hasHeader(versionNode, helper, "build")) {
						JsonNode buildNode = getHeader(versionNode, "build",
								helper);
						build = buildNode.asInt();
					}

					VersionTag versionTag;
					if (hasHeader(versionNode, helper, "versionTag")) {
						JsonNode versionTagNode = getHeader(versionNode,
								"versionTag", helper);

						VersionMeta tagType = null;
						if (hasHeader(versionTagNode, helper, "tagType")) {
							JsonNode tagTypeNode = getHeader(versionTagNode,
									"tagType", helper);
							// The text is upper-cased with Locale.ROOT so that locale-specific
							// case rules cannot change letters before matching; valueOf then
							// throws IllegalArgumentException for text that names no constant, and
							// that aborts the whole parse.
							tagType = VersionMeta.valueOf(tagTypeNode.asText()
									.toUpperCase(java.util.Locale.ROOT));
						}

						// Without a "tagIndex" the tag index is 0, and the tag type stays null
						// without a "tagType".
						int tagIndex = 0;
						if (hasHeader(versionTagNode, helper, "tagIndex")) {
							JsonNode tagIndexNode = getHeader(versionTagNode,
									"tagIndex", helper);
							tagIndex = tagIndexNode.asInt();
						}

						versionTag = new VersionTag(tagType, tagIndex);
					} else if (helper.hasType(VersionTag.class, "versionTag")) {
						versionTag = helper
								.getType(VersionTag.class, "versionTag");
					} else {
						versionTag = helper.expandMacro(VersionTag.class,
								versionNode);
					}
					version = new Version(majVers, minVers, revision, build,
							versionTag);

				} else if (helper.hasType(Version.class, "version")) {
					version = helper.getType(Version.class, "version");
				} else {
					version = helper.expandMacro(Version.class,
							applicationNode);
				}

				// Left null when absent; Application is built with a null type in that case.
				ApplicationType type = null;
				if (hasHeader(applicationNode, helper, "type")) {
					JsonNode typeNode = getHeader(applicationNode, "type",
							helper);
					type = ApplicationType
							.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
				}
				application = new Application(appName, version, type);
			} else if (helper.hasType(Application.class, "application")) {
				application = helper.getType(Application.class, "application");
			} else {
				application = helper.expandMacro(Application.class, sourceNode);
			}
			source = new ApplicationSource(sender, application);
		} else if (helper.hasType(ApplicationSource.class, "source")) {
			source = helper.getType(ApplicationSource.class, "source");
		} else {
			source = helper.expandMacro(ApplicationSource.class, node);
		}
		// Null means none of the three tiers produced a source, and the builder is then left
		// without one.
		if (source != null) {
			builder.source(source);
		}
		TimeContext timeContext;
		if (hasHeader(node, helper, "timeContext")) {
			JsonNode timeContextNode = getHeader(node, "timeContext", helper);
			Timestamp timestamp = null;
			if (hasHeader(timeContextNode, helper, "timestamp")) {
				JsonNode timestampNode = getHeader(timeContextNode,
						"timestamp", helper);
				// Jackson's asLong parses numeric text and yields 0 for values it cannot convert,
				// so a malformed timestamp becomes 0 rather than an error.
				timestamp = new Timestamp(timestampNode.asLong());
			}
			TimeZone tz = null;
			if (hasHeader(timeContextNode, helper, "tz")) {
				JsonNode tzNode = getHeader(timeContextNode, "tz", helper);
				tz = new TimeZone(tzNode.asText());
			}
			timeContext = new TimeContext(timestamp, tz);
		} else if (helper.hasType(TimeContext.class, "timeContext")) {
			timeContext = helper.getType(TimeContext.class, "timeContext");
		} else {
			timeContext = helper.expandMacro(TimeContext.class, node);
		}
		if (timeContext != null) {
			builder.timeContext(timeContext);
		}
		EventTagType tags;
		if (hasHeader(node, helper, "tags")) {
			JsonNode tagsNode = getHeader(node, "tags", helper);

			// Same field-by-field version parsing as for the application, but read from the tags
			// node; the helper fallbacks use the same names "version" and "versionTag" as above,
			// so one registered object can serve both places.
			Version version;
			if (hasHeader(tagsNode, helper, "version")) {
				JsonNode versionNode = getHeader(tagsNode, "version", helper);
				int majVers = 0;
				if (hasHeader(versionNode, helper, "majorVersion")) {
					JsonNode majVersNode = getHeader(versionNode,
							"majorVersion", helper);
					majVers = majVersNode.asInt();
				}

				int minVers = 0;
				if (hasHeader(versionNode, helper, "minorVersion")) {
					JsonNode minVersNode = getHeader(versionNode,
							"minorVersion", helper);
					minVers = minVersNode.asInt();
				}

				int revision = 0;
				if (hasHeader(versionNode, helper, "revision")) {
					JsonNode revNode = getHeader(versionNode, "revision",
							helper);
					revision = revNode.asInt();
				}

				int build = 0;
				if (hasHeader(versionNode, helper, "build")) {
					JsonNode buildNode = getHeader(versionNode, "build", helper);
					build = buildNode.asInt();
				}

				VersionTag versionTag;
				if (hasHeader(versionNode, helper, "versionTag")) {
					JsonNode versionTagNode = getHeader(versionNode,
							"versionTag", helper);

					VersionMeta tagType = null;
					if (hasHeader(versionTagNode, helper, "tagType")) {
						JsonNode tagTypeNode = getHeader(versionTagNode,
								"tagType", helper);
						tagType = VersionMeta.valueOf(tagTypeNode.asText()
								.toUpperCase(java.util.Locale.ROOT));
					}

					int tagIndex = 0;
					if (hasHeader(versionTagNode, helper, "tagIndex")) {
						JsonNode tagIndexNode = getHeader(versionTagNode,
								"tagIndex", helper);
						tagIndex = tagIndexNode.asInt();
					}

					versionTag = new VersionTag(tagType, tagIndex);
				} else if (helper.hasType(VersionTag.class, "versionTag")) {
					versionTag = helper
							.getType(VersionTag.class, "versionTag");
				} else {
					versionTag = helper
							.expandMacro(VersionTag.class, versionNode);
				}
				version = new Version(majVers, minVers, revision, build,
						versionTag);

			} else if (helper.hasType(Version.class, "version")) {
				version = helper.getType(Version.class, "version");
			} else {
				version = helper.expandMacro(Version.class, tagsNode);
			}
			// False both when the field is absent and when asBoolean cannot read it as true.
			boolean deprecated = false;
			if (hasHeader(tagsNode, helper, "deprecated")) {
				JsonNode depNode = getHeader(tagsNode, "deprecated", helper);
				deprecated = depNode.asBoolean();
			}
			EventPriority priority = null;
			if (hasHeader(tagsNode, helper, "priority")) {
				JsonNode priorNode = getHeader(tagsNode, "priority", helper);
				// The priority is wrapped only when present; otherwise EventTagType gets a null
				// priority.
				priority = new EventPriority(priorNode.asInt());
			}
			tags = new EventTagType(version, deprecated, priority);

		} else if (helper.hasType(EventTagType.class, "tags")) {
			tags = helper.getType(EventTagType.class, "tags");
		} else {
			// The macro sees the root node here, as for source and timeContext.
			tags = helper.expandMacro(EventTagType.class, node);
		}
		if (tags != null) {
			builder.tags(tags);
		}
		long sequenceNumber = 0;
		if (hasHeader(node, helper, "sequenceNumber")) {
			JsonNode SNNNode = getHeader(node, "sequenceNumber", helper);
			sequenceNumber = SNNNode.asLong();
		}
		// Zero doubles as "not set", so an explicit 0 in the input cannot be told apart from a
		// missing field and is never passed on; the same rule holds for every long timing field
		// below.
		if (sequenceNumber != 0) {
			builder.sequenceNumber(sequenceNumber);
		}
		String perfEventName = null;
		if (hasHeader(node, helper, "perfEventName")) {
			JsonNode perfNode = getHeader(node, "perfEventName", helper);
			perfEventName = perfNode.asText();
		}
		// Only absence skips this; asText on a present field yields text even for non-string
		// nodes, so an empty name is still set.
		if (perfEventName != null) {
			builder.perfEventName(perfEventName);
		}
		long perfEventTimestamp = 0;
		if (hasHeader(node, helper, "perfEventTimestamp")) {
			JsonNode performanceETSNode = getHeader(node, "perfEventTimestamp",
					helper);
			perfEventTimestamp = performanceETSNode.asLong();
		}
		if (perfEventTimestamp != 0) {
			builder.perfEventTimestamp(perfEventTimestamp);
		}
		AppLaunchType launchType = null;
		if (hasHeader(node, helper, "launchType")) {
			JsonNode typeNode = getHeader(node, "launchType", helper);
			// A value such as "cold" is matched as "COLD"; unknown names throw, as for the other
			// enum fields.
			launchType = AppLaunchType.valueOf(typeNode.asText().toUpperCase(java.util.Locale.ROOT));
		}
		if (launchType != null) {
			builder.launchType(launchType);
		}
		NetworkConnectionType connection = null;
		if (hasHeader(node, helper, "connection")) {
			JsonNode connNode = getHeader(node, "connection", helper);
			connection = NetworkConnectionType.valueOf(connNode.asText()
					.toUpperCase(java.util.Locale.ROOT));
		}
		if (connection != null) {
			builder.connection(connection);
		}
		// The timing fields that follow are independent of one another; each is read as a long and
		// forwarded only if nonzero, so their relative order in the input is not checked.
		long totalTime = 0;
		if (hasHeader(node, helper, "totalTime")) {
			JsonNode TTNode = getHeader(node, "totalTime", helper);
			totalTime = TTNode.asLong();
		}
		if (totalTime != 0) {
			builder.totalTime(totalTime);
		}
		long appOnCreateStartedTime = 0;
		if (hasHeader(node, helper, "appOnCreateStartedTime")) {
			JsonNode AOOSTNode = getHeader(node, "appOnCreateStartedTime",
					helper);
			appOnCreateStartedTime = AOOSTNode.asLong();
		}
		if (appOnCreateStartedTime != 0) {
			builder.appOnCreateStartedTime(appOnCreateStartedTime);
		}
		long appOnCreateFinishedTime = 0;
		if (hasHeader(node, helper, "appOnCreateFinishedTime")) {
			JsonNode AOOFTNode = getHeader(node, "appOnCreateFinishedTime",
					helper);
			appOnCreateFinishedTime = AOOFTNode.asLong();
		}
		if (appOnCreateFinishedTime != 0) {
			builder.appOnCreateFinishedTime(appOnCreateFinishedTime);
		}
		// The JSON key is mainActivityOnCreateStartedTime; the local name differs but feeds the
		// matching builder setter.
		long mckStartedTime = 0;
		if (hasHeader(node, helper, "mainActivityOnCreateStartedTime")) {
			JsonNode MAOCSTNode = getHeader(node,
					"mainActivityOnCreateStartedTime", helper);
			mckStartedTime = MAOCSTNode.asLong();
		}
		if (mckStartedTime != 0) {
			builder.mainActivityOnCreateStartedTime(mckStartedTime);
		}
		long mckFinishedTime = 0;
		if (hasHeader(node, helper, "mainActivityOnCreateFinishedTime")) {
			JsonNode MAOCFTNode = getHeader(node,
					"mainActivityOnCreateFinishedTime", helper);
			mckFinishedTime = MAOCFTNode.asLong();
		}
		if (mckFinishedTime != 0) {
			builder.mainActivityOnCreateFinishedTime(mckFinishedTime);
		}
		// Morda activity timings share this pattern: read as a long, forwarded only when nonzero.
		long mkaOnCreateStartedTime = 0;
		if (hasHeader(node, helper, "mordaActivityOnCreateStartedTime")) {
			JsonNode MAOCSTNode = getHeader(node,
					"mordaActivityOnCreateStartedTime", helper);
			mkaOnCreateStartedTime = MAOCSTNode.asLong();
		}
		if (mkaOnCreateStartedTime != 0) {
			builder.mordaActivityOnCreateStartedTime(mkaOnCreateStartedTime);
		}
		long mkaOnResumeStartedTime = 0;
		if (hasHeader(node, helper, "mordaActivityOnResumeStartedTime")) {
			JsonNode MAORSTNode = getHeader(node,
					"mordaActivityOnResumeStartedTime", helper);
			mkaOnResumeStartedTime = MAORSTNode.asLong();
		}
		if (mkaOnResumeStartedTime != 0) {
			builder.mordaActivityOnResumeStartedTime(mkaOnResumeStartedTime);
		}
		long mkaOmniboxShownTime = 0;
		if (hasHeader(node, helper, "mordaActivityOmniboxShownTime")) {
			JsonNode MAOSTNode = getHeader(node,
					"mordaActivityOmniboxShownTime", helper);
			mkaOmniboxShownTime = MAOSTNode.asLong();
		}
		if (mkaOmniboxShownTime != 0) {
			builder.mordaActivityOmniboxShownTime(mkaOmniboxShownTime);
		}
		long mkaFirstCardShownTime = 0;
		if (hasHeader(node, helper, "mordaActivityFirstCardShownTime")) {
			JsonNode MAFCSTNode = getHeader(node,
					"mordaActivityFirstCardShownTime", helper);
			mkaFirstCardShownTime = MAFCSTNode.asLong();
		}
		if (mkaFirstCardShownTime != 0) {
			builder.mordaActivityFirstCardShownTime(mkaFirstCardShownTime);
		}
		// Builds the event from whatever setters were called; parts that were never resolved are
		// left at the builder's own defaults.
		return builder.build();
	}

	// A field is present if the node has it or the helper supplies it as a header.
	private static boolean hasHeader(JsonNode node, ParsingHelper helper,
			String name) {
		// && binds tighter than ||, so the check is (node present with a non-null field) or
		// (helper has the header); a null node falls straight through to the helper.
		return node != null && node.hasNonNull(name) || helper.hasHeader(name);
	}

	// Prefers the node's own field and falls back to the helper's header.
	private static JsonNode getHeader(JsonNode node, String name,
			ParsingHelper helper) {
		// Must agree with hasHeader: a field that hasHeader accepts only through the helper is
		// fetched from the helper here, so callers pair the two calls for each field.
		return node != null && node.hasNonNull(name) ? node.get(name)
				: helper.getHeader(name);
	}

}
