package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FabVisibilityEvent;
import ru.yandex.se.log.FabVisibilityEvent$Builder;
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
 * Builds a FabVisibilityEvent from a JSON tree, where each field is looked up in the JSON first
 * and then in the helper's headers by the same bare key. Header keys are not scoped by nesting, so
 * a header named "version" feeds both application.version and tags.version.
 */
public class FabVisibilityEventJsonDeser2 {

	/**
	 * root may be null, in which case every value comes from headers, registered types or macro
	 * expansion. helper must not be null, since it is consulted before any field is read.
	 */
	public static BaseEvent parseFabVisibilityEvent(JsonNode root, ParsingHelper helper) {
		final FabVisibilityEvent$Builder builder = new FabVisibilityEvent$Builder();
		
		ApplicationSource source = null;
		
		// Each composite field has three sources in a fixed order: JSON or header, then a type
		// registered under the field name, then macro expansion. A present header makes a
		// registered type unreachable for that field.
		if((root != null && root.hasNonNull("source")) || helper.hasHeader("source")) { // Use type from json if present or fallback on header based values
			// The JSON value wins over a header of the same name, and the header is used only when
			// the JSON key is absent or null.
			JsonNode value = (root != null && root.hasNonNull("source"))? root.get("source") : helper.getHeader("source");
			
			UserId sender = null;
			
			// value can be null here only if the header lookup returned null, so every nested
			// lookup guards value before use.
			if((value != null && value.hasNonNull("sender")) || helper.hasHeader("sender")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("sender"))? value.get("sender") : helper.getHeader("sender");
				
				UniversalUserId uuid = null; // Default value
				
				if((var != null && var.hasNonNull("uuid")) || helper.hasHeader("uuid")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("uuid"))? var.get("uuid") : helper.getHeader("uuid");
					
					uuid = new UniversalUserId(property.asText());
				}
				
				YandexUserId yuid = null; // Default value
				
				if((var != null && var.hasNonNull("yuid")) || helper.hasHeader("yuid")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("yuid"))? var.get("yuid") : helper.getHeader("yuid");
					
					yuid = new YandexUserId(property.asText());
				}
				
				PlatformId pid = null; // Default value
				
				if((var != null && var.hasNonNull("pid")) || helper.hasHeader("pid")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("pid"))? var.get("pid") : helper.getHeader("pid");
					
					pid = new PlatformId(property.asText());
				}
				
				DeviceId did = null; // Default value
				
				if((var != null && var.hasNonNull("did")) || helper.hasHeader("did")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("did"))? var.get("did") : helper.getHeader("did");
					
					did = new DeviceId(property.asText());
				}
				
				FlashId fuid = null; // Default value
				
				if((var != null && var.hasNonNull("fuid")) || helper.hasHeader("fuid")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("fuid"))? var.get("fuid") : helper.getHeader("fuid");
					
					fuid = new FlashId(property.asText());
				}
				
				PlatformId2 pid2 = null; // Default value
				
				if((var != null && var.hasNonNull("pid2")) || helper.hasHeader("pid2")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("pid2"))? var.get("pid2") : helper.getHeader("pid2");
					
					pid2 = new PlatformId2(property.asText());
				}
				
				// UserId is always built once the sender branch is taken, even if all six ids
				// stayed null.
				sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
			} else if(helper.hasType(UserId.class, "sender")) {
				sender = helper.getType(UserId.class, "sender"); // Use type registered in parsing helper
			} else {
				// The macro is expanded against the enclosing source node, not against a sender
				// node, because no sender node exists on this path.
				sender = helper.expandMacro(UserId.class, value);
			}
			
			Application application = null;
			
			if((value != null && value.hasNonNull("application")) || helper.hasHeader("application")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("application"))? value.get("application") : helper.getHeader("application");
				
				String name = null; // Default value
				
				if((var != null && var.hasNonNull("name")) || helper.hasHeader("name")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("name"))? var.get("name") : helper.getHeader("name");
					
					name = property.asText();
				}
				
				Version version = null;
				
				if((var != null && var.hasNonNull("version")) || helper.hasHeader("version")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("version"))? var.get("version") : helper.getHeader("version");
					
					// Numeric parts default to 0 when absent. asInt also yields 0 for text that is
					// not a number, so "missing" and "unparsable" look the same.
					int majorVersion = 0; // Default value
					
					if((property != null && property.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("majorVersion"))? property.get("majorVersion") : helper.getHeader("majorVersion");
						
						majorVersion = subproperty.asInt();
					}
					
					int minorVersion = 0; // Default value
					
					if((property != null && property.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("minorVersion"))? property.get("minorVersion") : helper.getHeader("minorVersion");
						
						minorVersion = subproperty.asInt();
					}
					
					int revision = 0; // Default value
					
					if((property != null && property.hasNonNull("revision")) || helper.hasHeader("revision")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("revision"))? property.get("revision") : helper.getHeader("revision");
						
						revision = subproperty.asInt();
					}
					
					int build = 0; // Default value
					
					if((property != null && property.hasNonNull("build")) || helper.hasHeader("build")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("build"))? property.get("build") : helper.getHeader("build");
						
						build = subproperty.asInt();
					}
					
					VersionTag versionTag = null;
					
					if((property != null && property.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("versionTag"))? property.get("versionTag") : helper.getHeader("versionTag");
						
						VersionMeta tagType = null; // Default value
						
						if((subproperty != null && subproperty.hasNonNull("tagType")) || helper.hasHeader("tagType")) { // Use type from json if present or fallback on header based values
							JsonNode subsubproperty = (subproperty != null && subproperty.hasNonNull("tagType"))? subproperty.get("tagType") : helper.getHeader("tagType");
							
							// valueOf is case-sensitive on constant names, so the text is
							// upper-cased first. "beta", for example, becomes "BETA". Unknown text
							// throws IllegalArgumentException and aborts the whole event.
							tagType = VersionMeta.valueOf(subsubproperty.asText().toUpperCase(java.util.Locale.ROOT));
						}
						
						int tagIndex = 0; // Default value
						
						if((subproperty != null && subproperty.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) { // Use type from json if present or fallback on header based values
							JsonNode subsubproperty = (subproperty != null && subproperty.hasNonNull("tagIndex"))? subproperty.get("tagIndex") : helper.getHeader("tagIndex");
							
							tagIndex = subsubproperty.asInt();
						}
						
						versionTag = new VersionTag(tagType, tagIndex);
					} else if(helper.hasType(VersionTag.class, "versionTag")) {
						versionTag = helper.getType(VersionTag.class, "versionTag"); // Use type registered in parsing helper
					} else {
						// property is the version node here, so the macro sees the version object,
						// not a versionTag node.
						versionTag = helper.expandMacro(VersionTag.class, property);
					}
					
					version = new Version(majorVersion, minorVersion, revision, build, versionTag);
				} else if(helper.hasType(Version.class, "version")) {
					version = helper.getType(Version.class, "version"); // Use type registered in parsing helper
				} else {
					// var is the application node, because no version node exists on this path.
					version = helper.expandMacro(Version.class, var);
				}
				
				ApplicationType type = null; // Default value
				
				if((var != null && var.hasNonNull("type")) || helper.hasHeader("type")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("type"))? var.get("type") : helper.getHeader("type");
					
					// This upper-cases the text before enum lookup, the same as tagType. Unknown
					// names throw.
					type = ApplicationType.valueOf(property.asText().toUpperCase(java.util.Locale.ROOT));
				}
				
				application = new Application(name, version, type);
			} else if(helper.hasType(Application.class, "application")) {
				application = helper.getType(Application.class, "application"); // Use type registered in parsing helper
			} else {
				application = helper.expandMacro(Application.class, value);
			}
			
			// sender or application may be null here if the registered type or macro gave nothing.
			source = new ApplicationSource(sender, application);
		} else if(helper.hasType(ApplicationSource.class, "source")) {
			source = helper.getType(ApplicationSource.class, "source"); // Use type registered in parsing helper
		} else {
			// With no source in the JSON, headers or registered types, the macro is expanded
			// against the root node, which may itself be null.
			source = helper.expandMacro(ApplicationSource.class, root);
		}
		
		// This skips the builder call so that a null result leaves the builder's own default
		// untouched.
		if(source != null) {
			builder.source(source);
		}
		
		TimeContext timeContext = null;
		
		if((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) { // Use type from json if present or fallback on header based values
			JsonNode value = (root != null && root.hasNonNull("timeContext"))? root.get("timeContext") : helper.getHeader("timeContext");
			
			Timestamp timestamp = null; // Default value
			
			if((value != null && value.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("timestamp"))? value.get("timestamp") : helper.getHeader("timestamp");
				
				// asLong returns 0 for non-numeric text, giving Timestamp(0), not a missing
				// timestamp.
				timestamp = new Timestamp(var.asLong());
			}
			
			TimeZone tz = null; // Default value
			
			if((value != null && value.hasNonNull("tz")) || helper.hasHeader("tz")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("tz"))? value.get("tz") : helper.getHeader("tz");
				
				tz = new TimeZone(var.asText());
			}
			
			// TimeContext is built even when both timestamp and tz stayed null.
			timeContext = new TimeContext(timestamp, tz);
		} else if(helper.hasType(TimeContext.class, "timeContext")) {
			timeContext = helper.getType(TimeContext.class, "timeContext"); // Use type registered in parsing helper
		} else {
			timeContext = helper.expandMacro(TimeContext.class, root);
		}
		
		if(timeContext != null) {
			builder.timeContext(timeContext);
		}
		
		EventTagType tags = null;
		
		if((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) { // Use type from json if present or fallback on header based values
			JsonNode value = (root != null && root.hasNonNull("tags"))? root.get("tags") : helper.getHeader("tags");
			
			// This repeats the application version parsing, but it resolves against the tags node.
			// It shares the same unscoped header keys.
			Version version = null;
			
			if((value != null && value.hasNonNull("version")) || helper.hasHeader("version")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("version"))? value.get("version") : helper.getHeader("version");
				
				int majorVersion = 0; // Default value
				
				if((var != null && var.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("majorVersion"))? var.get("majorVersion") : helper.getHeader("majorVersion");
					
					majorVersion = property.asInt();
				}
				
				int minorVersion = 0; // Default value
				
				if((var != null && var.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("minorVersion"))? var.get("minorVersion") : helper.getHeader("minorVersion");
					
					minorVersion = property.asInt();
				}
				
				int revision = 0; // Default value
				
				if((var != null && var.hasNonNull("revision")) || helper.hasHeader("revision")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("revision"))? var.get("revision") : helper.getHeader("revision");
					
					revision = property.asInt();
				}
				
				int build = 0; // Default value
				
				if((var != null && var.hasNonNull("build")) || helper.hasHeader("build")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("build"))? var.get("build") : helper.getHeader("build");
					
					build = property.asInt();
				}
				
				VersionTag versionTag = null;
				
				if((var != null && var.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) { // Use type from json if present or fallback on header based values
					JsonNode property = (var != null && var.hasNonNull("versionTag"))? var.get("versionTag") : helper.getHeader("versionTag");
					
					VersionMeta tagType = null; // Default value
					
					if((property != null && property.hasNonNull("tagType")) || helper.hasHeader("tagType")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("tagType"))? property.get("tagType") : helper.getHeader("tagType");
						
						tagType = VersionMeta.valueOf(subproperty.asText().toUpperCase(java.util.Locale.ROOT));
					}
					
					int tagIndex = 0; // Default value
					
					if((property != null && property.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) { // Use type from json if present or fallback on header based values
						JsonNode subproperty = (property != null && property.hasNonNull("tagIndex"))? property.get("tagIndex") : helper.getHeader("tagIndex");
						
						tagIndex = subproperty.asInt();
					}
					
					versionTag = new VersionTag(tagType, tagIndex);
				} else if(helper.hasType(VersionTag.class, "versionTag")) {
					versionTag = helper.getType(VersionTag.class, "versionTag"); // Use type registered in parsing helper
				} else {
					// var is the version node of the tags object on this path.
					versionTag = helper.expandMacro(VersionTag.class, var);
				}
				
				version = new Version(majorVersion, minorVersion, revision, build, versionTag);
			} else if(helper.hasType(Version.class, "version")) {
				version = helper.getType(Version.class, "version"); // Use type registered in parsing helper
			} else {
				version = helper.expandMacro(Version.class, value);
			}
			
			boolean deprecated = false; // Default value
			
			if((value != null && value.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("deprecated"))? value.get("deprecated") : helper.getHeader("deprecated");
				
				// asBoolean is true only for JSON true or the text "true". Other values give
				// false.
				deprecated = var.asBoolean();
			}
			
			EventPriority priority = null; // Default value
			
			if((value != null && value.hasNonNull("priority")) || helper.hasHeader("priority")) { // Use type from json if present or fallback on header based values
				JsonNode var = (value != null && value.hasNonNull("priority"))? value.get("priority") : helper.getHeader("priority");
				
				// EventPriority is created only when a priority is given, otherwise it stays null
				// instead of wrapping 0.
				priority = new EventPriority(var.asInt());
			}
			
			tags = new EventTagType(version, deprecated, priority);
		} else if(helper.hasType(EventTagType.class, "tags")) {
			tags = helper.getType(EventTagType.class, "tags"); // Use type registered in parsing helper
		} else {
			// The root node is passed because no tags node exists on this path.
			tags = helper.expandMacro(EventTagType.class, root);
		}
		
		if(tags != null) {
			builder.tags(tags);
		}
		
		long sequenceNumber = 0; // Default value
		
		if((root != null && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) { // Use type from json if present or fallback on header based values
			JsonNode property = (root != null && root.hasNonNull("sequenceNumber"))? root.get("sequenceNumber") : helper.getHeader("sequenceNumber");
			
			sequenceNumber = property.asLong();
		}
		
		// A value of 0 is treated as unset, so an explicit sequenceNumber of 0 is never passed to
		// the builder.
		if(sequenceNumber != 0) {
			builder.sequenceNumber(sequenceNumber);
		}
		
		ScopeType scope = null; // Default value
		
		if((root != null && root.hasNonNull("scope")) || helper.hasHeader("scope")) { // Use type from json if present or fallback on header based values
			JsonNode property = (root != null && root.hasNonNull("scope"))? root.get("scope") : helper.getHeader("scope");
			
			// Upper-casing the text lets lower-case scope names match enum constants. An unknown
			// name throws and no event is returned.
			scope = ScopeType.valueOf(property.asText().toUpperCase(java.util.Locale.ROOT));
		}
		
		if(scope != null) {
			builder.scope(scope);
		}
		
		boolean visible = false; // Default value
		
		if((root != null && root.hasNonNull("visible")) || helper.hasHeader("visible")) { // Use type from json if present or fallback on header based values
			JsonNode property = (root != null && root.hasNonNull("visible"))? root.get("visible") : helper.getHeader("visible");
			
			visible = property.asBoolean();
		}
		
		// Only true is forwarded, so an explicit false and a missing flag both leave the builder's
		// default in place.
		if(visible) {
			builder.visible(visible);
		}
		
		// This runs whatever validation build applies, after all optional fields have been set or
		// skipped.
		return builder.build();
	}
}
