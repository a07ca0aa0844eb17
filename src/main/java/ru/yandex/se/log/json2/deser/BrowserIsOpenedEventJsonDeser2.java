/*
 * Turns one JSON event node into a browser-opened event by filling a builder one field at a time.
 * Each field is read from the event's own JSON first. If it is absent or null there, a header of
 * the same bare name from the parsing helper is used instead, and such a header may be an object
 * whose children are read the same way. A missing leaf value becomes null, 0 or false. A missing
 * composite value comes from a typed value the helper has registered under the field name, or else
 * from the helper's macro expansion of the parent node. The top-level results (source, time
 * context, tags, sequence number and scope) go to the builder only when they are non-null or
 * non-zero, and then the builder produces the event.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserIsOpenedEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static entry point and keeps no state of its own; every fallback value comes from
 * the helper passed in with the call.
 */
public class BrowserIsOpenedEventJsonDeser2 {
	
	// Each field is taken from the event node or, if absent there, from the helper's headers;
	// missing objects fall back to a registered typed value or to macro expansion.
	public static BaseEvent parseBrowserIsOpenedEvent(com.fasterxml.jackson.databind.JsonNode node, ParsingHelper helper) {
		// This method never passes a null object or a zero sequence number to the builder, so
		// those fields keep whatever default the builder has.
		BrowserIsOpenedEvent$Builder builder = new BrowserIsOpenedEvent$Builder();
		
		final ApplicationSource source;
		// Every field below follows this test: the node's own non-null child wins, and otherwise a
		// helper header under the same key is used. A JSON null counts as absent because
		// hasNonNull is false for it. For example, with the event {"source": null} and a "source"
		// header present, the header is read.
		if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
			// The ternary repeats the branch test so that the node chosen matches the reason the
			// branch was taken; node itself may be null here when only the header exists.
			com.fasterxml.jackson.databind.JsonNode newNode = node != null && node.hasNonNull("source") ? node.get("source") : helper.getHeader("source");
			final UserId sender;
			if ((newNode != null && newNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("sender") ? newNode.get("sender") : helper.getHeader("sender");
				final UniversalUserId universalUserId;
				// Header keys are bare leaf names, not paths, so a "uuid" header fills in any
				// sender that lacks its own uuid, whether that sender came from the node or from a
				// header.
				if ((newNewNode != null && newNewNode.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("uuid") ? newNewNode.get("uuid") : helper.getHeader("uuid");
					// asText gives the text form of any scalar, so a numeric uuid such as 123
					// becomes "123".
					universalUserId = new UniversalUserId(newNewNewNode.asText());
				} else {
					universalUserId = null;
				}
				final YandexUserId yandexUserId;
				if ((newNewNode != null && newNewNode.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("yuid") ? newNewNode.get("yuid") : helper.getHeader("yuid");
					yandexUserId = new YandexUserId(newNewNewNode.asText());
				} else {
					yandexUserId = null;
				}
				final PlatformId platformId;
				if ((newNewNode != null && newNewNode.hasNonNull("pid")) || helper.hasHeader("pid")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("pid") ? newNewNode.get("pid") : helper.getHeader("pid");
					platformId = new PlatformId(newNewNewNode.asText());
				} else {
					platformId = null;
				}
				final DeviceId deviceId;
				if ((newNewNode != null && newNewNode.hasNonNull("did")) || helper.hasHeader("did")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("did") ? newNewNode.get("did") : helper.getHeader("did");
					deviceId = new DeviceId(newNewNewNode.asText());
				} else {
					deviceId = null;
				}
				final FlashId flashId;
				if ((newNewNode != null && newNewNode.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("fuid") ? newNewNode.get("fuid") : helper.getHeader("fuid");
					flashId = new FlashId(newNewNewNode.asText());
				} else {
					flashId = null;
				}
				final PlatformId2 platformId2;
				if ((newNewNode != null && newNewNode.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("pid2") ? newNewNode.get("pid2") : helper.getHeader("pid2");
					platformId2 = new PlatformId2(newNewNewNode.asText());
				} else {
					platformId2 = null;
				}
				// Any of the six ids may be null here; they reach UserId as read, with no check
				// that at least one is set.
				sender = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
			} else {
				// With no sender in the node or the headers, a UserId registered under "sender"
				// takes priority; otherwise the macro is expanded against the source node, which
				// is the parent of the missing field.
				sender = helper.hasType(UserId.class, "sender") ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, newNode);
			}
			final Application application;
			if ((newNode != null && newNode.hasNonNull("application")) || helper.hasHeader("application")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("application") ? newNode.get("application") : helper.getHeader("application");
				final String name;
				if ((newNewNode != null && newNewNode.hasNonNull("name")) || helper.hasHeader("name")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("name") ? newNewNode.get("name") : helper.getHeader("name");
					name = newNewNewNode.asText();
				} else {
					name = null;
				}
				final Version version;
				// The "version" header key is the same one the tags block reads further down, so a
				// single header fills both versions when neither node carries its own.
				if ((newNewNode != null && newNewNode.hasNonNull("version")) || helper.hasHeader("version")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("version") ? newNewNode.get("version") : helper.getHeader("version");
					final int majorVersion;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("majorVersion") ? newNewNewNode.get("majorVersion") : helper.getHeader("majorVersion");
						// Jackson's asInt returns 0 for values it cannot convert and parses
						// numeric text, so "7" gives 7 and "abc" gives 0; a bad value therefore
						// looks the same as a missing one.
						majorVersion = newNewNewNewNode.asInt();
					} else {
						majorVersion = 0;
					}
					final int minorVersion;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("minorVersion") ? newNewNewNode.get("minorVersion") : helper.getHeader("minorVersion");
						minorVersion = newNewNewNewNode.asInt();
					} else {
						minorVersion = 0;
					}
					final int revision;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("revision") ? newNewNewNode.get("revision") : helper.getHeader("revision");
						revision = newNewNewNewNode.asInt();
					} else {
						revision = 0;
					}
					final int build;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("build")) || helper.hasHeader("build")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("build") ? newNewNewNode.get("build") : helper.getHeader("build");
						build = newNewNewNewNode.asInt();
					} else {
						build = 0;
					}
					final VersionTag versionTag;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("versionTag") ? newNewNewNode.get("versionTag") : helper.getHeader("versionTag");
						final VersionMeta versionMeta;
						if ((newNewNewNewNode != null && newNewNewNewNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
							com.fasterxml.jackson.databind.JsonNode newNewNewNewNewNode = newNewNewNewNode != null && newNewNewNewNode.hasNonNull("tagType") ? newNewNewNewNode.get("tagType") : helper.getHeader("tagType");
							// The text is upper-cased with Locale.ROOT before the enum lookup, so
							// the result does not depend on the JVM's default locale (Turkish, for
							// instance, maps i to a dotted capital). A name with no matching
							// constant makes valueOf throw IllegalArgumentException, which escapes
							// this method and aborts the whole event.
							versionMeta = VersionMeta.valueOf(newNewNewNewNewNode.asText().toUpperCase(java.util.Locale.ROOT));
						} else {
							versionMeta = null;
						}
						final int versionTagIndex;
						if ((newNewNewNewNode != null && newNewNewNewNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
							com.fasterxml.jackson.databind.JsonNode newNewNewNewNewNode = newNewNewNewNode != null && newNewNewNewNode.hasNonNull("tagIndex") ? newNewNewNewNode.get("tagIndex") : helper.getHeader("tagIndex");
							versionTagIndex = newNewNewNewNewNode.asInt();
						} else {
							versionTagIndex = 0;
						}
						
						// When the versionTag object is present but empty, this builds a tag with
						// a null meta and index 0 rather than taking the fallback.
						versionTag = new VersionTag(versionMeta, versionTagIndex);
					} else {
						// The fallback order is the same as for sender: first a VersionTag
						// registered under "versionTag", then a macro expansion of the version
						// node.
						versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, newNewNewNode);
					}
					
					version = new Version(majorVersion, minorVersion, revision, build, versionTag);
				} else {
					// The macro here receives the application node, because version is its child.
					version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, newNewNode);
				}
				final ApplicationType applicationType;
				if ((newNewNode != null && newNewNode.hasNonNull("type")) || helper.hasHeader("type")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("type") ? newNewNode.get("type") : helper.getHeader("type");
					// The enum rule is the same as for tagType: the text is upper-cased in the
					// root locale, and an unknown name throws.
					applicationType = ApplicationType.valueOf(newNewNewNode.asText().toUpperCase(java.util.Locale.ROOT));
				} else {
					applicationType = null;
				}
				
				application = new Application(name, version, applicationType);
			} else {
				// The macro receives the source node, because application sits under source.
				application = helper.hasType(Application.class, "application") ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, newNode);
			}
			// ApplicationSource is built whenever the "source" key resolves, even if both sender
			// and application came out null.
			source = new ApplicationSource(sender, application);
		} else {
			// Because source is a top-level field, the macro expansion here gets the whole event
			// node, which may itself be null.
			source = helper.hasType(ApplicationSource.class, "source") ? helper.getType(ApplicationSource.class, "source") : helper.expandMacro(ApplicationSource.class, node);
		}
		
		// The typed lookup or the macro expansion may return null; in that case the builder call
		// is skipped instead of receiving null.
		if (source != null) {
			builder.source(source);
		}
		
		final TimeContext timeContext;
		if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
			com.fasterxml.jackson.databind.JsonNode newNode = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : helper.getHeader("timeContext");
			final Timestamp timestamp;
			if ((newNode != null && newNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("timestamp") ? newNode.get("timestamp") : helper.getHeader("timestamp");
				// asLong gives 0 for text that is not numeric, so a malformed timestamp becomes
				// Timestamp(0), not null.
				timestamp = new Timestamp(newNewNode.asLong());
			} else {
				timestamp = null;
			}
			final TimeZone tz;
			if ((newNode != null && newNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("tz") ? newNode.get("tz") : helper.getHeader("tz");
				tz = new TimeZone(newNewNode.asText());
			} else {
				tz = null;
			}
			
			// TimeContext is built even when both of its parts are null, as long as a
			// "timeContext" node or header exists.
			timeContext = new TimeContext(timestamp, tz);
		} else {
			// The macro expansion receives the event node, because timeContext is a top-level
			// field.
			timeContext = helper.hasType(TimeContext.class, "timeContext") ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, node);
		}
		
		if (timeContext != null) {
			builder.timeContext(timeContext);
		}
		
		final EventTagType tags;
		// The version parsing in this block matches the application version parsing above, except
		// that each fallback is expanded against the nodes one level higher.
		if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
			com.fasterxml.jackson.databind.JsonNode newNode = node != null && node.hasNonNull("tags") ? node.get("tags") : helper.getHeader("tags");
			final Version version;
			if ((newNode != null && newNode.hasNonNull("version")) || helper.hasHeader("version")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("version") ? newNode.get("version") : helper.getHeader("version");
				final int majorVersion;
				if ((newNewNode != null && newNewNode.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("majorVersion") ? newNewNode.get("majorVersion") : helper.getHeader("majorVersion");
					majorVersion = newNewNewNode.asInt();
				} else {
					majorVersion = 0;
				}
				final int minorVersion;
				if ((newNewNode != null && newNewNode.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("minorVersion") ? newNewNode.get("minorVersion") : helper.getHeader("minorVersion");
					minorVersion = newNewNewNode.asInt();
				} else {
					minorVersion = 0;
				}
				final int revision;
				if ((newNewNode != null && newNewNode.hasNonNull("revision")) || helper.hasHeader("revision")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("revision") ? newNewNode.get("revision") : helper.getHeader("revision");
					revision = newNewNewNode.asInt();
				} else {
					revision = 0;
				}
				final int build;
				if ((newNewNode != null && newNewNode.hasNonNull("build")) || helper.hasHeader("build")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("build") ? newNewNode.get("build") : helper.getHeader("build");
					build = newNewNewNode.asInt();
				} else {
					build = 0;
				}
				final VersionTag versionTag;
				if ((newNewNode != null && newNewNode.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
					com.fasterxml.jackson.databind.JsonNode newNewNewNode = newNewNode != null && newNewNode.hasNonNull("versionTag") ? newNewNode.get("versionTag") : helper.getHeader("versionTag");
					final VersionMeta versionMeta;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("tagType") ? newNewNewNode.get("tagType") : helper.getHeader("tagType");
						versionMeta = VersionMeta.valueOf(newNewNewNewNode.asText().toUpperCase(java.util.Locale.ROOT));
					} else {
						versionMeta = null;
					}
					final int versionTagIndex;
					if ((newNewNewNode != null && newNewNewNode.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
						com.fasterxml.jackson.databind.JsonNode newNewNewNewNode = newNewNewNode != null && newNewNewNode.hasNonNull("tagIndex") ? newNewNewNode.get("tagIndex") : helper.getHeader("tagIndex");
						versionTagIndex = newNewNewNewNode.asInt();
					} else {
						versionTagIndex = 0;
					}
					
					versionTag = new VersionTag(versionMeta, versionTagIndex);
				} else {
					// The macro receives this tags-level version node, which is the parent of the
					// missing versionTag.
					versionTag = helper.hasType(VersionTag.class, "versionTag") ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, newNewNode);
				}
				
				version = new Version(majorVersion, minorVersion, revision, build, versionTag);
			} else {
				// The macro receives the tags node, because version is its child.
				version = helper.hasType(Version.class, "version") ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, newNode);
			}
			final boolean deprecated;
			if ((newNode != null && newNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("deprecated") ? newNode.get("deprecated") : helper.getHeader("deprecated");
				// asBoolean is true only for JSON true, text "true" and non-zero numbers; anything
				// else, including "yes", gives false.
				deprecated = newNewNode.asBoolean();
			} else {
				deprecated = false;
			}
			final EventPriority priority;
			if ((newNode != null && newNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
				com.fasterxml.jackson.databind.JsonNode newNewNode = newNode != null && newNode.hasNonNull("priority") ? newNode.get("priority") : helper.getHeader("priority");
				// Priority is read through asInt, so non-numeric text yields EventPriority(0), not
				// null.
				priority = new EventPriority(newNewNode.asInt());
			} else {
				priority = null;
			}
			
			// deprecated is a primitive, so it cannot be null; it is false when it is missing and
			// when it is explicitly false.
			tags = new EventTagType(version, deprecated, priority);
		} else {
			tags = helper.hasType(EventTagType.class, "tags") ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, node);
		}
		
		if (tags != null) {
			builder.tags(tags);
		}
		
		final long sequenceNumber;
		if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
			com.fasterxml.jackson.databind.JsonNode newNode = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber");
			// For example, 42 or "42" gives 42, and "x" gives 0.
			sequenceNumber = newNode.asLong();
		} else {
			sequenceNumber = 0;
		}
		
		// Zero counts as absent, so an explicit sequenceNumber of 0 and a missing one both skip
		// the builder call.
		if (sequenceNumber != 0) {
			builder.sequenceNumber(sequenceNumber);
		}
		
		final ScopeType scope;
		if ((node != null && node.hasNonNull("scope")) || helper.hasHeader("scope")) {
			com.fasterxml.jackson.databind.JsonNode newNode = node != null && node.hasNonNull("scope") ? node.get("scope") : helper.getHeader("scope");
			// The same upper-case enum lookup applies; an unknown scope name throws, while a
			// missing one leaves scope null and unset.
			scope = ScopeType.valueOf(newNode.asText().toUpperCase(java.util.Locale.ROOT));
		} else {
			scope = null;
		}
		
		if (scope != null) {
			builder.scope(scope);
		}
		
		// The built event is returned through its BaseEvent type.
		return builder.build();
	}
	
}
