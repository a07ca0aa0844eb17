/*
 * Turns one JSON event object into an AllServicesNativeShownEvent by building the nested source,
 * time context and tags values one field at a time. Each field is read from its parent node when
 * present and non-null, and otherwise from a helper header with the same bare name. As a result,
 * one header such as "version" can feed both the application version and the tags version. A
 * missing composite value falls back first to a typed value registered in the helper, then to a
 * macro expansion of the parent node; a missing scalar keeps 0, false or null. Top-level parts
 * reach the builder only when set, and build() produces the result.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AllServicesNativeShownEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static entry point and keeps no fields, so each call works on its own local builder
 * and shares nothing with other calls except the helper passed in.
 */
public class AllServicesNativeShownEventJsonDeser2 {
	
	
	/**
	 * A null jsonNode is accepted: every lookup then skips the node and goes straight to helper
	 * headers, registered types and macros. An exception from an enum valueOf or from the helper
	 * ends the call, so no partially built event is returned.
	 */
	public static BaseEvent parseAllServicesNativeShownEvent(JsonNode jsonNode, ParsingHelper helper) {
		
		// Only the parts resolved below are passed into this builder; anything never passed keeps
		// the builder's own default.
		AllServicesNativeShownEvent$Builder builder = new AllServicesNativeShownEvent$Builder();
		
		UiSource uiSourceVal;
		// Presence is tested with hasNonNull, so a key holding an explicit JSON null counts as
		// absent and the header of the same name is tried instead.
		if ( (jsonNode != null && jsonNode.hasNonNull("source")) ||  
			helper.hasHeader("source") ) {
		
			
			JsonNode sourceNode;
			
			// When both exist, the node takes precedence over the header; the header is read only
			// when the node lacks the key or holds null there.
			if ( jsonNode != null && jsonNode.hasNonNull("source")) {
				sourceNode = jsonNode.get("source");
			} else {
				sourceNode = helper.getHeader("source");
			}

		
			UserId senderUserIdVal;
			// Nested keys fall back to headers by bare name, not by path. A "sender" header is
			// used whenever source has no sender, even when source itself came from the event
			// node.
			if ( (sourceNode != null && sourceNode.hasNonNull("sender")) ||  
				helper.hasHeader("sender") ) {
			
				
				JsonNode senderNode;
				
				if ( sourceNode != null && sourceNode.hasNonNull("sender")) {
					senderNode = sourceNode.get("sender");
				} else {
					senderNode = helper.getHeader("sender");
				}
	
			UniversalUserId uuidVal;
			if ( (senderNode != null && senderNode.hasNonNull("uuid")) ||  
				helper.hasHeader("uuid") ) {
			
				JsonNode uuidNode;
				
				if ( senderNode != null && senderNode.hasNonNull("uuid")) {
					uuidNode = senderNode.get("uuid");
				} else {
					uuidNode = helper.getHeader("uuid");
				}
			
				// asText gives the text form of the value, so a numeric uuid such as 42 becomes
				// the string "42" rather than causing an error.
				uuidVal = new UniversalUserId( uuidNode.asText());
			} else {
			uuidVal = null;
			}
		
			YandexUserId yuidVal;
			if ( (senderNode != null && senderNode.hasNonNull("yuid")) ||  
				helper.hasHeader("yuid") ) {
			
				JsonNode yuidNode;
				
				if ( senderNode != null && senderNode.hasNonNull("yuid")) {
					yuidNode = senderNode.get("yuid");
				} else {
					yuidNode = helper.getHeader("yuid");
				}
			
				yuidVal = new YandexUserId( yuidNode.asText());
			} else {
			yuidVal = null;
			}
		
			PlatformId pidVal;
			if ( (senderNode != null && senderNode.hasNonNull("pid")) ||  
				helper.hasHeader("pid") ) {
			
				JsonNode pidNode;
				
				if ( senderNode != null && senderNode.hasNonNull("pid")) {
					pidNode = senderNode.get("pid");
				} else {
					pidNode = helper.getHeader("pid");
				}
			
				pidVal = new PlatformId( pidNode.asText());
			} else {
			pidVal = null;
			}
		
			DeviceId didVal;
			if ( (senderNode != null && senderNode.hasNonNull("did")) ||  
				helper.hasHeader("did") ) {
			
				JsonNode didNode;
				
				if ( senderNode != null && senderNode.hasNonNull("did")) {
					didNode = senderNode.get("did");
				} else {
					didNode = helper.getHeader("did");
				}
			
				didVal = new DeviceId( didNode.asText());
			} else {
			didVal = null;
			}
		
			FlashId fuidVal;
			if ( (senderNode != null && senderNode.hasNonNull("fuid")) ||  
				helper.hasHeader("fuid") ) {
			
				JsonNode fuidNode;
				
				if ( senderNode != null && senderNode.hasNonNull("fuid")) {
					fuidNode = senderNode.get("fuid");
				} else {
					fuidNode = helper.getHeader("fuid");
				}
			
				fuidVal = new FlashId( fuidNode.asText());
			} else {
			fuidVal = null;
			}
		
			PlatformId2 pid2Val;
			if ( (senderNode != null && senderNode.hasNonNull("pid2")) ||  
				helper.hasHeader("pid2") ) {
			
				JsonNode pid2Node;
				
				if ( senderNode != null && senderNode.hasNonNull("pid2")) {
					pid2Node = senderNode.get("pid2");
				} else {
					pid2Node = helper.getHeader("pid2");
				}
			
				pid2Val = new PlatformId2( pid2Node.asText());
			} else {
			pid2Val = null;
			}
		
			// A UserId is built whenever a sender object or header exists, even if it contains
			// none of the six id keys; in that case all six arguments are null.
			senderUserIdVal = new UserId( uuidVal, yuidVal, pidVal, didVal, fuidVal, pid2Val);
			} else {
			
					// With no sender data at all, a UserId registered in the helper under "sender"
					// comes first, and only then does expandMacro get a chance, working from the
					// source node.
					if ( helper.hasType(UserId.class, "sender")) {
						senderUserIdVal = helper.getType(UserId.class, "sender");
					} else {
						senderUserIdVal = helper.expandMacro(UserId.class, sourceNode);
					}
				}
		
			Application applicationVal;
			if ( (sourceNode != null && sourceNode.hasNonNull("application")) ||  
				helper.hasHeader("application") ) {
			
				
				JsonNode applicationNode;
				
				if ( sourceNode != null && sourceNode.hasNonNull("application")) {
					applicationNode = sourceNode.get("application");
				} else {
					applicationNode = helper.getHeader("application");
				}

			String nameVal;
			if ( (applicationNode != null && applicationNode.hasNonNull("name")) ||  
				helper.hasHeader("name") ) {
			
				JsonNode nameNode;
				
				if ( applicationNode != null && applicationNode.hasNonNull("name")) {
					nameNode = applicationNode.get("name");
				} else {
					nameNode = helper.getHeader("name");
				}
			
				// The name is kept as plain text with no wrapper type; it stays null when neither
				// the application node nor a "name" header supplies it.
				nameVal = nameNode.asText();
			} else {
			nameVal = null;
			}
		
			Version versionVal;
			if ( (applicationNode != null && applicationNode.hasNonNull("version")) ||  
				helper.hasHeader("version") ) {
			
				
				JsonNode versionNode;
				
				if ( applicationNode != null && applicationNode.hasNonNull("version")) {
					versionNode = applicationNode.get("version");
				} else {
					versionNode = helper.getHeader("version");
				}

			// Integer parts default to 0 when neither the version object nor a header has them.
			// For example, {"majorVersion":3,"build":7} gives Version(3, 0, 0, 7, tag).
			int majorVersionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("majorVersion")) ||  
				helper.hasHeader("majorVersion") ) {
			
				JsonNode majorVersionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("majorVersion")) {
					majorVersionNode = versionNode.get("majorVersion");
				} else {
					majorVersionNode = helper.getHeader("majorVersion");
				}
			
				// asInt also converts numeric text, so "3" and 3 both yield 3. Text that is not a
				// number yields 0 instead of failing, which makes it indistinguishable from a
				// missing part.
				majorVersionVal = majorVersionNode.asInt();
			}
		
			int minorVersionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("minorVersion")) ||  
				helper.hasHeader("minorVersion") ) {
			
				JsonNode minorVersionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("minorVersion")) {
					minorVersionNode = versionNode.get("minorVersion");
				} else {
					minorVersionNode = helper.getHeader("minorVersion");
				}
			
				minorVersionVal = minorVersionNode.asInt();
			}
		
			int revisionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("revision")) ||  
				helper.hasHeader("revision") ) {
			
				JsonNode revisionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("revision")) {
					revisionNode = versionNode.get("revision");
				} else {
					revisionNode = helper.getHeader("revision");
				}
			
				revisionVal = revisionNode.asInt();
			}
		
			int buildVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("build")) ||  
				helper.hasHeader("build") ) {
			
				JsonNode buildNode;
				
				if ( versionNode != null && versionNode.hasNonNull("build")) {
					buildNode = versionNode.get("build");
				} else {
					buildNode = helper.getHeader("build");
				}
			
				buildVal = buildNode.asInt();
			}
		
			VersionTag versionTagVal;
			if ( (versionNode != null && versionNode.hasNonNull("versionTag")) ||  
				helper.hasHeader("versionTag") ) {
			
				
				JsonNode versionTagNode;
				
				if ( versionNode != null && versionNode.hasNonNull("versionTag")) {
					versionTagNode = versionNode.get("versionTag");
				} else {
					versionTagNode = helper.getHeader("versionTag");
				}

			VersionMeta tagTypeVal;
			if ( (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ||  
				helper.hasHeader("tagType") ) {
			
				JsonNode tagTypeNode;
				
				if ( versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
					tagTypeNode = versionTagNode.get("tagType");
				} else {
					tagTypeNode = helper.getHeader("tagType");
				}
			
				// valueOf throws IllegalArgumentException for any unknown tag name, which aborts
				// the whole event. Case is ignored only because the text is uppercased first. The
				// root locale applies here.
				tagTypeVal = VersionMeta.valueOf( tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
			} else {
			tagTypeVal = null;
			}
		
			// The index defaults to 0, the same value used when a tagIndex of 0 is given
			// explicitly.
			int tagIndexVal = 0;
			if ( (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ||  
				helper.hasHeader("tagIndex") ) {
			
				JsonNode tagIndexNode;
				
				if ( versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
					tagIndexNode = versionTagNode.get("tagIndex");
				} else {
					tagIndexNode = helper.getHeader("tagIndex");
				}
			
				tagIndexVal = tagIndexNode.asInt();
			}
		
			// A VersionTag is created whenever a versionTag object or header exists; any key it
			// lacks becomes a null type or index 0.
			versionTagVal = new VersionTag( tagTypeVal, tagIndexVal);
			} else {
			
					// Without versionTag data, the helper's registered VersionTag is tried before
					// expandMacro, which receives the enclosing version node.
					if ( helper.hasType(VersionTag.class, "versionTag")) {
						versionTagVal = helper.getType(VersionTag.class, "versionTag");
					} else {
						versionTagVal = helper.expandMacro(VersionTag.class, versionNode);
					}
				}
		
			// The five resolved parts are combined only after the tag is settled, because the
			// Version constructor takes all of them at once.
			versionVal = new Version( majorVersionVal, minorVersionVal, revisionVal, buildVal, versionTagVal);
			} else {
			
					// Without any version data, the helper's registered Version comes first, and
					// only then is the application node macro-expanded.
					if ( helper.hasType(Version.class, "version")) {
						versionVal = helper.getType(Version.class, "version");
					} else {
						versionVal = helper.expandMacro(Version.class, applicationNode);
					}
				}
		
			ApplicationType typeVal;
			if ( (applicationNode != null && applicationNode.hasNonNull("type")) ||  
				helper.hasHeader("type") ) {
			
				JsonNode typeNode;
				
				if ( applicationNode != null && applicationNode.hasNonNull("type")) {
					typeNode = applicationNode.get("type");
				} else {
					typeNode = helper.getHeader("type");
				}
			
				// Uses the same uppercase-then-valueOf conversion as the tag type. For example,
				// text "abc" is looked up as constant ABC, and a name with no matching constant
				// aborts the event.
				typeVal = ApplicationType.valueOf( typeNode.asText().toUpperCase(java.util.Locale.ROOT));
			} else {
			typeVal = null;
			}
		
			// name, version and type may each be null or default here; the Application is still
			// created as long as an application object or header was found.
			applicationVal = new Application( nameVal, versionVal, typeVal);
			} else {
			
					if ( helper.hasType(Application.class, "application")) {
						applicationVal = helper.getType(Application.class, "application");
					} else {
						applicationVal = helper.expandMacro(Application.class, sourceNode);
					}
				}
		
			// The source is assembled only after both sender and application are resolved, because
			// UiSource takes both in its constructor.
			uiSourceVal = new UiSource( senderUserIdVal, applicationVal);
			} else {
			
					if ( helper.hasType(UiSource.class, "source")) {
						uiSourceVal = helper.getType(UiSource.class, "source");
					} else {
						uiSourceVal = helper.expandMacro(UiSource.class, jsonNode);
					}
				}
		
			// Only a non-null source is handed to the builder, so a fallback that yields nothing
			// leaves the builder's source untouched.
			if ( uiSourceVal != null )
				builder.source(uiSourceVal);
		
			TimeContext timeContextVal;
			if ( (jsonNode != null && jsonNode.hasNonNull("timeContext")) ||  
				helper.hasHeader("timeContext") ) {
			
				
				JsonNode timeContextNode;
				
				if ( jsonNode != null && jsonNode.hasNonNull("timeContext")) {
					timeContextNode = jsonNode.get("timeContext");
				} else {
					timeContextNode = helper.getHeader("timeContext");
				}

			Timestamp timestampVal;
			if ( (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ||  
				helper.hasHeader("timestamp") ) {
			
				JsonNode timestampNode;
				
				if ( timeContextNode != null && timeContextNode.hasNonNull("timestamp")) {
					timestampNode = timeContextNode.get("timestamp");
				} else {
					timestampNode = helper.getHeader("timestamp");
				}
			
				// asLong keeps the full 64-bit range, so large timestamp values are not cut down
				// as they would be with asInt; numeric text is parsed the same way.
				timestampVal = new Timestamp( timestampNode.asLong());
			} else {
			timestampVal = null;
			}
		
			TimeZone tzVal;
			if ( (timeContextNode != null && timeContextNode.hasNonNull("tz")) ||  
				helper.hasHeader("tz") ) {
			
				JsonNode tzNode;
				
				if ( timeContextNode != null && timeContextNode.hasNonNull("tz")) {
					tzNode = timeContextNode.get("tz");
				} else {
					tzNode = helper.getHeader("tz");
				}
			
				// The zone text is wrapped as given, with no check or normalisation applied here.
				tzVal = new TimeZone( tzNode.asText());
			} else {
			tzVal = null;
			}
		
			// Both parts may be null; a TimeContext is still created as long as a timeContext
			// object or header exists.
			timeContextVal = new TimeContext( timestampVal, tzVal);
			} else {
			
					// Without timeContext data, a registered TimeContext is preferred over macro
					// expansion of the event node.
					if ( helper.hasType(TimeContext.class, "timeContext")) {
						timeContextVal = helper.getType(TimeContext.class, "timeContext");
					} else {
						timeContextVal = helper.expandMacro(TimeContext.class, jsonNode);
					}
				}
		
			if ( timeContextVal != null )
				builder.timeContext(timeContextVal);
		
			EventTagType tagsVal;
			if ( (jsonNode != null && jsonNode.hasNonNull("tags")) ||  
				helper.hasHeader("tags") ) {
			
				
				JsonNode tagsNode;
				
				if ( jsonNode != null && jsonNode.hasNonNull("tags")) {
					tagsNode = jsonNode.get("tags");
				} else {
					tagsNode = helper.getHeader("tags");
				}

			// The tags version repeats the application version parsing with the same bare header
			// names. A "version" or "majorVersion" header therefore fills both versions whenever
			// their nodes lack the key.
			Version versionVal;
			if ( (tagsNode != null && tagsNode.hasNonNull("version")) ||  
				helper.hasHeader("version") ) {
			
				
				JsonNode versionNode;
				
				if ( tagsNode != null && tagsNode.hasNonNull("version")) {
					versionNode = tagsNode.get("version");
				} else {
					versionNode = helper.getHeader("version");
				}

			int majorVersionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("majorVersion")) ||  
				helper.hasHeader("majorVersion") ) {
			
				JsonNode majorVersionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("majorVersion")) {
					majorVersionNode = versionNode.get("majorVersion");
				} else {
					majorVersionNode = helper.getHeader("majorVersion");
				}
			
				majorVersionVal = majorVersionNode.asInt();
			}
		
			int minorVersionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("minorVersion")) ||  
				helper.hasHeader("minorVersion") ) {
			
				JsonNode minorVersionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("minorVersion")) {
					minorVersionNode = versionNode.get("minorVersion");
				} else {
					minorVersionNode = helper.getHeader("minorVersion");
				}
			
				minorVersionVal = minorVersionNode.asInt();
			}
		
			int revisionVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("revision")) ||  
				helper.hasHeader("revision") ) {
			
				JsonNode revisionNode;
				
				if ( versionNode != null && versionNode.hasNonNull("revision")) {
					revisionNode = versionNode.get("revision");
				} else {
					revisionNode = helper.getHeader("revision");
				}
			
				revisionVal = revisionNode.asInt();
			}
		
			int buildVal = 0;
			if ( (versionNode != null && versionNode.hasNonNull("build")) ||  
				helper.hasHeader("build") ) {
			
				JsonNode buildNode;
				
				if ( versionNode != null && versionNode.hasNonNull("build")) {
					buildNode = versionNode.get("build");
				} else {
					buildNode = helper.getHeader("build");
				}
			
				buildVal = buildNode.asInt();
			}
		
			VersionTag versionTagVal;
			if ( (versionNode != null && versionNode.hasNonNull("versionTag")) ||  
				helper.hasHeader("versionTag") ) {
			
				
				JsonNode versionTagNode;
				
				if ( versionNode != null && versionNode.hasNonNull("versionTag")) {
					versionTagNode = versionNode.get("versionTag");
				} else {
					versionTagNode = helper.getHeader("versionTag");
				}

			VersionMeta tagTypeVal;
			if ( (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ||  
				helper.hasHeader("tagType") ) {
			
				JsonNode tagTypeNode;
				
				if ( versionTagNode != null && versionTagNode.hasNonNull("tagType")) {
					tagTypeNode = versionTagNode.get("tagType");
				} else {
					tagTypeNode = helper.getHeader("tagType");
				}
			
				// Uses the same enum lookup as the application version tag, so both paths accept
				// exactly the same spellings and fail on the same unknown names.
				tagTypeVal = VersionMeta.valueOf( tagTypeNode.asText().toUpperCase(java.util.Locale.ROOT));
			} else {
			tagTypeVal = null;
			}
		
			int tagIndexVal = 0;
			if ( (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ||  
				helper.hasHeader("tagIndex") ) {
			
				JsonNode tagIndexNode;
				
				if ( versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) {
					tagIndexNode = versionTagNode.get("tagIndex");
				} else {
					tagIndexNode = helper.getHeader("tagIndex");
				}
			
				tagIndexVal = tagIndexNode.asInt();
			}
		
			versionTagVal = new VersionTag( tagTypeVal, tagIndexVal);
			} else {
			
					if ( helper.hasType(VersionTag.class, "versionTag")) {
						versionTagVal = helper.getType(VersionTag.class, "versionTag");
					} else {
						versionTagVal = helper.expandMacro(VersionTag.class, versionNode);
					}
				}
		
			versionVal = new Version( majorVersionVal, minorVersionVal, revisionVal, buildVal, versionTagVal);
			} else {
			
					if ( helper.hasType(Version.class, "version")) {
						versionVal = helper.getType(Version.class, "version");
					} else {
						// Unlike the application branch, the macro here is expanded against the
						// tags node rather than the application node.
						versionVal = helper.expandMacro(Version.class, tagsNode);
					}
				}
		
			// deprecated stays false unless it is found. asBoolean treats the text "true" and
			// non-zero numbers as true, and most other values as false.
			boolean deprecatedVal = false;
			if ( (tagsNode != null && tagsNode.hasNonNull("deprecated")) ||  
				helper.hasHeader("deprecated") ) {
			
				JsonNode deprecatedNode;
				
				if ( tagsNode != null && tagsNode.hasNonNull("deprecated")) {
					deprecatedNode = tagsNode.get("deprecated");
				} else {
					deprecatedNode = helper.getHeader("deprecated");
				}
			
				deprecatedVal = deprecatedNode.asBoolean();
			}
		
			EventPriority priorityVal;
			if ( (tagsNode != null && tagsNode.hasNonNull("priority")) ||  
				helper.hasHeader("priority") ) {
			
				JsonNode priorityNode;
				
				if ( tagsNode != null && tagsNode.hasNonNull("priority")) {
					priorityNode = tagsNode.get("priority");
				} else {
					priorityNode = helper.getHeader("priority");
				}
			
				// The priority is an integer read through asInt, so "5" and 5 both give
				// EventPriority(5), while non-numeric text gives priority 0.
				priorityVal = new EventPriority( priorityNode.asInt());
			} else {
			priorityVal = null;
			}
		
			// The tag set is built from its three resolved parts once tags data exists; missing
			// parts become a null version or priority and false for deprecated.
			tagsVal = new EventTagType( versionVal, deprecatedVal, priorityVal);
			} else {
			
					// Without tags data, a registered EventTagType comes first, and only then is
					// the event node macro-expanded.
					if ( helper.hasType(EventTagType.class, "tags")) {
						tagsVal = helper.getType(EventTagType.class, "tags");
					} else {
						tagsVal = helper.expandMacro(EventTagType.class, jsonNode);
					}
				}
		
			if ( tagsVal != null )
				builder.tags(tagsVal);
		
			// Unlike the other top-level parts, sequenceNumber has no typed or macro fallback; it
			// comes only from the node or a header.
			long sequenceNumberVal = 0;
			if ( (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ||  
				helper.hasHeader("sequenceNumber") ) {
			
				JsonNode sequenceNumberNode;
				
				if ( jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) {
					sequenceNumberNode = jsonNode.get("sequenceNumber");
				} else {
					sequenceNumberNode = helper.getHeader("sequenceNumber");
				}
			
				sequenceNumberVal = sequenceNumberNode.asLong();
			}
		
			// Zero covers both a missing value and an explicit 0, and in either case the builder's
			// sequence number is left unset. A value such as 12 is passed through as 12.
			if ( sequenceNumberVal != 0 )
				builder.sequenceNumber(sequenceNumberVal);
		
		// build() runs even when every part above was skipped, in which case the event carries
		// only builder defaults.
		return builder.build();
	}
}
