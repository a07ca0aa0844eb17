/*
 * Builds an omnibox view-click event from a Jackson JSON tree, resolving the top-level fields
 * source, timeContext, tags, sequenceNumber, scope and view one after another into a builder. Each
 * value is read from the event node when it holds a non-null member of that name, and otherwise
 * from a same-named header on the ParsingHelper. Nested records (sender, application, version,
 * versionTag) are resolved recursively in the same way. A record with neither node member nor
 * header is asked of the helper as a registered type, and then as a macro expansion of the
 * enclosing node. The helper is the only state shared across the method, and it is only queried,
 * never written.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OmniboxViewClickEvent$Builder;
import ru.yandex.se.log.OmniboxViewType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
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
 * Holds no fields: the one static method keeps all its working state in locals and in the
 * ParsingHelper passed in, so concurrent calls share only that helper.
 */
public class OmniboxViewClickEventJsonDeser2 {

	// Every field is taken from the JSON node if present, otherwise from the helper's headers;
	// missing message fields fall back to a registered type or a macro expansion.
	public static BaseEvent parseOmniboxViewClickEvent(JsonNode object, ParsingHelper helper) {
		// Only values that resolve to non-null, or to non-zero for the sequence number, are handed
		// to this builder, so anything unresolved keeps whatever default the builder applies.
		OmniboxViewClickEvent$Builder builder = new OmniboxViewClickEvent$Builder();
		{
			UiSource tmpval = null;
			// Java binds && tighter than ||, so this reads (object has a non-null "source") ||
			// (helper has a "source" header); a null object falls straight through to the header
			// test.
			if (object != null && object.hasNonNull("source") || helper.hasHeader("source")) {
				// The node's own member wins over the header, so a header acts only as a default
				// for events that omit the field; a member holding JSON null counts as omitted.
				JsonNode cur = object != null && object.hasNonNull("source") ? object.get("source") : helper.getHeader("source");
				{
					UserId tmpval_field0 = null;
					// Header lookups use only the leaf name, not the path, so one "sender" header,
					// like the "version" or "name" headers below, serves whichever record asks for
					// that name.
					if (cur != null && cur.hasNonNull("sender") || helper.hasHeader("sender")) {
						JsonNode cur_field0 = cur != null && cur.hasNonNull("sender") ? cur.get("sender") : helper.getHeader("sender");
						{
							UniversalUserId tmpval_field0_field0 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("uuid") || helper.hasHeader("uuid")) {
								JsonNode cur_field0_field0 = cur_field0 != null && cur_field0.hasNonNull("uuid") ? cur_field0.get("uuid") : helper.getHeader("uuid");
								// Scalar and wrapper fields such as uuid have no registered-type
								// or macro fallback: with neither node member nor header they stay
								// null and are passed to the constructor as null.
								tmpval_field0_field0 = new UniversalUserId(cur_field0_field0.asText());
							}
							YandexUserId tmpval_field0_field1 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("yuid") || helper.hasHeader("yuid")) {
								JsonNode cur_field0_field1 = cur_field0 != null && cur_field0.hasNonNull("yuid") ? cur_field0.get("yuid") : helper.getHeader("yuid");
								tmpval_field0_field1 = new YandexUserId(cur_field0_field1.asText());
							}
							PlatformId tmpval_field0_field2 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("pid") || helper.hasHeader("pid")) {
								JsonNode cur_field0_field2 = cur_field0 != null && cur_field0.hasNonNull("pid") ? cur_field0.get("pid") : helper.getHeader("pid");
								tmpval_field0_field2 = new PlatformId(cur_field0_field2.asText());
							}
							DeviceId tmpval_field0_field3 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("did") || helper.hasHeader("did")) {
								JsonNode cur_field0_field3 = cur_field0 != null && cur_field0.hasNonNull("did") ? cur_field0.get("did") : helper.getHeader("did");
								tmpval_field0_field3 = new DeviceId(cur_field0_field3.asText());
							}
							FlashId tmpval_field0_field4 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("fuid") || helper.hasHeader("fuid")) {
								JsonNode cur_field0_field4 = cur_field0 != null && cur_field0.hasNonNull("fuid") ? cur_field0.get("fuid") : helper.getHeader("fuid");
								tmpval_field0_field4 = new FlashId(cur_field0_field4.asText());
							}
							PlatformId2 tmpval_field0_field5 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("pid2") || helper.hasHeader("pid2")) {
								JsonNode cur_field0_field5 = cur_field0 != null && cur_field0.hasNonNull("pid2") ? cur_field0.get("pid2") : helper.getHeader("pid2");
								tmpval_field0_field5 = new PlatformId2(cur_field0_field5.asText());
							}
							// Once the sender branch is entered the UserId is always built, even
							// if all six identifiers came back null, so an empty sender object
							// yields a non-null UserId.
							tmpval_field0 = new UserId(
								tmpval_field0_field0
								,tmpval_field0_field1
								,tmpval_field0_field2
								,tmpval_field0_field3
								,tmpval_field0_field4
								,tmpval_field0_field5
							);
						}
					}
					else if (helper.hasType(UserId.class, "sender")) {
						// Fallback order for a record is node or header first, then a type
						// registered on the helper under the field name, then a macro expansion.
						tmpval_field0 = helper.getType(UserId.class, "sender");
					}
					else {
						// The macro expansion is given the enclosing source node, not the missing
						// sender node, so it sees the sender's siblings; cur may itself be null if
						// the source node had no such member.
						tmpval_field0 = helper.expandMacro(UserId.class, cur);
					}
					Application tmpval_field1 = null;
					if (cur != null && cur.hasNonNull("application") || helper.hasHeader("application")) {
						JsonNode cur_field1 = cur != null && cur.hasNonNull("application") ? cur.get("application") : helper.getHeader("application");
						{
							String tmpval_field1_field0 = null;
							if (cur_field1 != null && cur_field1.hasNonNull("name") || helper.hasHeader("name")) {
								JsonNode cur_field1_field0 = cur_field1 != null && cur_field1.hasNonNull("name") ? cur_field1.get("name") : helper.getHeader("name");
								tmpval_field1_field0 = cur_field1_field0.asText();
							}
							Version tmpval_field1_field1 = null;
							if (cur_field1 != null && cur_field1.hasNonNull("version") || helper.hasHeader("version")) {
								JsonNode cur_field1_field1 = cur_field1 != null && cur_field1.hasNonNull("version") ? cur_field1.get("version") : helper.getHeader("version");
								{
									// Integer parts start at 0, so a version missing majorVersion
									// through build comes out as 0 for each missing part rather
									// than failing.
									int tmpval_field1_field1_field0 = 0;
									if (cur_field1_field1 != null && cur_field1_field1.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
										JsonNode cur_field1_field1_field0 = cur_field1_field1 != null && cur_field1_field1.hasNonNull("majorVersion") ? cur_field1_field1.get("majorVersion") : helper.getHeader("majorVersion");
										// Jackson's asInt converts numeric text, so "12" gives 12,
										// while text that is not a number gives 0, which is
										// indistinguishable from an absent field.
										tmpval_field1_field1_field0 = cur_field1_field1_field0.asInt();
									}
									int tmpval_field1_field1_field1 = 0;
									if (cur_field1_field1 != null && cur_field1_field1.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
										JsonNode cur_field1_field1_field1 = cur_field1_field1 != null && cur_field1_field1.hasNonNull("minorVersion") ? cur_field1_field1.get("minorVersion") : helper.getHeader("minorVersion");
										tmpval_field1_field1_field1 = cur_field1_field1_field1.asInt();
									}
									int tmpval_field1_field1_field2 = 0;
									if (cur_field1_field1 != null && cur_field1_field1.hasNonNull("revision") || helper.hasHeader("revision")) {
										JsonNode cur_field1_field1_field2 = cur_field1_field1 != null && cur_field1_field1.hasNonNull("revision") ? cur_field1_field1.get("revision") : helper.getHeader("revision");
										tmpval_field1_field1_field2 = cur_field1_field1_field2.asInt();
									}
									int tmpval_field1_field1_field3 = 0;
									if (cur_field1_field1 != null && cur_field1_field1.hasNonNull("build") || helper.hasHeader("build")) {
										JsonNode cur_field1_field1_field3 = cur_field1_field1 != null && cur_field1_field1.hasNonNull("build") ? cur_field1_field1.get("build") : helper.getHeader("build");
										tmpval_field1_field1_field3 = cur_field1_field1_field3.asInt();
									}
									VersionTag tmpval_field1_field1_field4 = null;
									if (cur_field1_field1 != null && cur_field1_field1.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
										JsonNode cur_field1_field1_field4 = cur_field1_field1 != null && cur_field1_field1.hasNonNull("versionTag") ? cur_field1_field1.get("versionTag") : helper.getHeader("versionTag");
										{
											VersionMeta tmpval_field1_field1_field4_field0 = null;
											if (cur_field1_field1_field4 != null && cur_field1_field1_field4.hasNonNull("tagType") || helper.hasHeader("tagType")) {
												JsonNode cur_field1_field1_field4_field0 = cur_field1_field1_field4 != null && cur_field1_field1_field4.hasNonNull("tagType") ? cur_field1_field1_field4.get("tagType") : helper.getHeader("tagType");
												// The tag text is upper-cased with the root locale
												// before the enum lookup, so "beta" becomes BETA
												// regardless of the JVM's default locale; text that
												// matches no constant makes valueOf throw
												// IllegalArgumentException, aborting the whole
												// parse.
												tmpval_field1_field1_field4_field0 = VersionMeta.valueOf(cur_field1_field1_field4_field0.asText().toUpperCase(java.util.Locale.ROOT));
											}
											int tmpval_field1_field1_field4_field1 = 0;
											if (cur_field1_field1_field4 != null && cur_field1_field1_field4.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
												JsonNode cur_field1_field1_field4_field1 = cur_field1_field1_field4 != null && cur_field1_field1_field4.hasNonNull("tagIndex") ? cur_field1_field1_field4.get("tagIndex") : helper.getHeader("tagIndex");
												tmpval_field1_field1_field4_field1 = cur_field1_field1_field4_field1.asInt();
											}
											tmpval_field1_field1_field4 = new VersionTag(
												tmpval_field1_field1_field4_field0
												,tmpval_field1_field1_field4_field1
											);
										}
									}
									else if (helper.hasType(VersionTag.class, "versionTag")) {
										tmpval_field1_field1_field4 = helper.getType(VersionTag.class, "versionTag");
									}
									else {
										// For the nested versionTag the macro is expanded against
										// the version node, the level that would have contained
										// the tag.
										tmpval_field1_field1_field4 = helper.expandMacro(VersionTag.class, cur_field1_field1);
									}
									tmpval_field1_field1 = new Version(
										tmpval_field1_field1_field0
										,tmpval_field1_field1_field1
										,tmpval_field1_field1_field2
										,tmpval_field1_field1_field3
										,tmpval_field1_field1_field4
									);
								}
							}
							else if (helper.hasType(Version.class, "version")) {
								tmpval_field1_field1 = helper.getType(Version.class, "version");
							}
							else {
								// Here the application node is the context passed to the macro
								// expansion for a missing version.
								tmpval_field1_field1 = helper.expandMacro(Version.class, cur_field1);
							}
							ApplicationType tmpval_field1_field2 = null;
							if (cur_field1 != null && cur_field1.hasNonNull("type") || helper.hasHeader("type")) {
								JsonNode cur_field1_field2 = cur_field1 != null && cur_field1.hasNonNull("type") ? cur_field1.get("type") : helper.getHeader("type");
								// Same case-insensitive enum rule as above: "type" text is
								// upper-cased and must name an ApplicationType constant exactly,
								// or the parse throws.
								tmpval_field1_field2 = ApplicationType.valueOf(cur_field1_field2.asText().toUpperCase(java.util.Locale.ROOT));
							}
							tmpval_field1 = new Application(
								tmpval_field1_field0
								,tmpval_field1_field1
								,tmpval_field1_field2
							);
						}
					}
					else if (helper.hasType(Application.class, "application")) {
						tmpval_field1 = helper.getType(Application.class, "application");
					}
					else {
						tmpval_field1 = helper.expandMacro(Application.class, cur);
					}
					// The UiSource pairs whatever sender and application were resolved; either may
					// be null if the helper's type and macro lookups produced nothing.
					tmpval = new UiSource(
						tmpval_field0
						,tmpval_field1
					);
				}
			}
			else if (helper.hasType(UiSource.class, "source")) {
				tmpval = helper.getType(UiSource.class, "source");
			}
			else {
				// At the top level the whole event node, possibly null, is the macro context for a
				// missing source.
				tmpval = helper.expandMacro(UiSource.class, object);
			}
			// A source that stayed null after all three lookups is simply not set on the builder
			// rather than set to null.
			if (tmpval != null)
				builder.source(tmpval);
		}
		{
			TimeContext tmpval = null;
			if (object != null && object.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
				JsonNode cur = object != null && object.hasNonNull("timeContext") ? object.get("timeContext") : helper.getHeader("timeContext");
				{
					Timestamp tmpval_field0 = null;
					if (cur != null && cur.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
						JsonNode cur_field0 = cur != null && cur.hasNonNull("timestamp") ? cur.get("timestamp") : helper.getHeader("timestamp");
						// The timestamp is read with asLong, so a value beyond the int range such
						// as 1700000000000 keeps its full width; non-numeric text would give 0.
						tmpval_field0 = new Timestamp(cur_field0.asLong());
					}
					TimeZone tmpval_field1 = null;
					if (cur != null && cur.hasNonNull("tz") || helper.hasHeader("tz")) {
						JsonNode cur_field1 = cur != null && cur.hasNonNull("tz") ? cur.get("tz") : helper.getHeader("tz");
						// The tz value is kept as raw text inside TimeZone with no parsing or
						// validation here.
						tmpval_field1 = new TimeZone(cur_field1.asText());
					}
					tmpval = new TimeContext(
						tmpval_field0
						,tmpval_field1
					);
				}
			}
			else if (helper.hasType(TimeContext.class, "timeContext")) {
				tmpval = helper.getType(TimeContext.class, "timeContext");
			}
			else {
				// Same null-skipping fallback as for source: the time context comes from a
				// registered type or a macro expansion of the event node.
				tmpval = helper.expandMacro(TimeContext.class, object);
			}
			if (tmpval != null)
				builder.timeContext(tmpval);
		}
		{
			EventTagType tmpval = null;
			if (object != null && object.hasNonNull("tags") || helper.hasHeader("tags")) {
				JsonNode cur = object != null && object.hasNonNull("tags") ? object.get("tags") : helper.getHeader("tags");
				{
					// This version is parsed exactly as the application's version above and shares
					// the same flat "version" header, so such a header fills both places whenever
					// either node lacks the member.
					Version tmpval_field0 = null;
					if (cur != null && cur.hasNonNull("version") || helper.hasHeader("version")) {
						JsonNode cur_field0 = cur != null && cur.hasNonNull("version") ? cur.get("version") : helper.getHeader("version");
						{
							int tmpval_field0_field0 = 0;
							if (cur_field0 != null && cur_field0.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
								JsonNode cur_field0_field0 = cur_field0 != null && cur_field0.hasNonNull("majorVersion") ? cur_field0.get("majorVersion") : helper.getHeader("majorVersion");
								tmpval_field0_field0 = cur_field0_field0.asInt();
							}
							int tmpval_field0_field1 = 0;
							if (cur_field0 != null && cur_field0.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
								JsonNode cur_field0_field1 = cur_field0 != null && cur_field0.hasNonNull("minorVersion") ? cur_field0.get("minorVersion") : helper.getHeader("minorVersion");
								tmpval_field0_field1 = cur_field0_field1.asInt();
							}
							int tmpval_field0_field2 = 0;
							if (cur_field0 != null && cur_field0.hasNonNull("revision") || helper.hasHeader("revision")) {
								JsonNode cur_field0_field2 = cur_field0 != null && cur_field0.hasNonNull("revision") ? cur_field0.get("revision") : helper.getHeader("revision");
								tmpval_field0_field2 = cur_field0_field2.asInt();
							}
							int tmpval_field0_field3 = 0;
							if (cur_field0 != null && cur_field0.hasNonNull("build") || helper.hasHeader("build")) {
								JsonNode cur_field0_field3 = cur_field0 != null && cur_field0.hasNonNull("build") ? cur_field0.get("build") : helper.getHeader("build");
								tmpval_field0_field3 = cur_field0_field3.asInt();
							}
							VersionTag tmpval_field0_field4 = null;
							if (cur_field0 != null && cur_field0.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
								JsonNode cur_field0_field4 = cur_field0 != null && cur_field0.hasNonNull("versionTag") ? cur_field0.get("versionTag") : helper.getHeader("versionTag");
								{
									VersionMeta tmpval_field0_field4_field0 = null;
									if (cur_field0_field4 != null && cur_field0_field4.hasNonNull("tagType") || helper.hasHeader("tagType")) {
										JsonNode cur_field0_field4_field0 = cur_field0_field4 != null && cur_field0_field4.hasNonNull("tagType") ? cur_field0_field4.get("tagType") : helper.getHeader("tagType");
										tmpval_field0_field4_field0 = VersionMeta.valueOf(cur_field0_field4_field0.asText().toUpperCase(java.util.Locale.ROOT));
									}
									int tmpval_field0_field4_field1 = 0;
									if (cur_field0_field4 != null && cur_field0_field4.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
										JsonNode cur_field0_field4_field1 = cur_field0_field4 != null && cur_field0_field4.hasNonNull("tagIndex") ? cur_field0_field4.get("tagIndex") : helper.getHeader("tagIndex");
										tmpval_field0_field4_field1 = cur_field0_field4_field1.asInt();
									}
									tmpval_field0_field4 = new VersionTag(
										tmpval_field0_field4_field0
										,tmpval_field0_field4_field1
									);
								}
							}
							else if (helper.hasType(VersionTag.class, "versionTag")) {
								tmpval_field0_field4 = helper.getType(VersionTag.class, "versionTag");
							}
							else {
								tmpval_field0_field4 = helper.expandMacro(VersionTag.class, cur_field0);
							}
							tmpval_field0 = new Version(
								tmpval_field0_field0
								,tmpval_field0_field1
								,tmpval_field0_field2
								,tmpval_field0_field3
								,tmpval_field0_field4
							);
						}
					}
					else if (helper.hasType(Version.class, "version")) {
						tmpval_field0 = helper.getType(Version.class, "version");
					}
					else {
						tmpval_field0 = helper.expandMacro(Version.class, cur);
					}
					boolean tmpval_field1 = false;
					if (cur != null && cur.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
						JsonNode cur_field1 = cur != null && cur.hasNonNull("deprecated") ? cur.get("deprecated") : helper.getHeader("deprecated");
						// Jackson's asBoolean treats the text "true" and non-zero numbers as true
						// and most other values as false, so anything unrecognised reads as not
						// deprecated.
						tmpval_field1 = cur_field1.asBoolean();
					}
					EventPriority tmpval_field2 = null;
					if (cur != null && cur.hasNonNull("priority") || helper.hasHeader("priority")) {
						JsonNode cur_field2 = cur != null && cur.hasNonNull("priority") ? cur.get("priority") : helper.getHeader("priority");
						// The priority is wrapped from asInt, so a non-numeric priority becomes
						// EventPriority of 0 rather than an error.
						tmpval_field2 = new EventPriority(cur_field2.asInt());
					}
					// Like the other records, tags are always built once the branch is entered,
					// with deprecated false and version or priority possibly null when absent.
					tmpval = new EventTagType(
						tmpval_field0
						,tmpval_field1
						,tmpval_field2
					);
				}
			}
			else if (helper.hasType(EventTagType.class, "tags")) {
				tmpval = helper.getType(EventTagType.class, "tags");
			}
			else {
				// A missing tags record falls back to a registered type and then to macro
				// expansion of the event node.
				tmpval = helper.expandMacro(EventTagType.class, object);
			}
			if (tmpval != null)
				builder.tags(tmpval);
		}
		{
			long tmpval = 0;
			if (object != null && object.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
				JsonNode cur = object != null && object.hasNonNull("sequenceNumber") ? object.get("sequenceNumber") : helper.getHeader("sequenceNumber");
				// The sequence number is read as a long; numeric text converts and anything else
				// yields 0.
				tmpval = cur.asLong();
			}
			// Zero doubles as the "absent" marker, so an explicit sequenceNumber of 0 is treated
			// the same as a missing one and never reaches the builder.
			if (tmpval != 0)
				builder.sequenceNumber(tmpval);
		}
		{
			ScopeType tmpval = null;
			if (object != null && object.hasNonNull("scope") || helper.hasHeader("scope")) {
				JsonNode cur = object != null && object.hasNonNull("scope") ? object.get("scope") : helper.getHeader("scope");
				// Scope text is matched case-insensitively to a ScopeType constant; unknown text
				// throws. With no member and no header the scope stays unset, since enums get no
				// type or macro fallback.
				tmpval = ScopeType.valueOf(cur.asText().toUpperCase(java.util.Locale.ROOT));
			}
			if (tmpval != null)
				builder.scope(tmpval);
		}
		{
			OmniboxViewType tmpval = null;
			if (object != null && object.hasNonNull("view") || helper.hasHeader("view")) {
				JsonNode cur = object != null && object.hasNonNull("view") ? object.get("view") : helper.getHeader("view");
				// View follows the same rule: "full" would map to FULL if such a constant exists;
				// any unmatched text throws and nothing is built.
				tmpval = OmniboxViewType.valueOf(cur.asText().toUpperCase(java.util.Locale.ROOT));
			}
			if (tmpval != null)
				builder.view(tmpval);
		}
		// The builder sees fields in the fixed order above, and any enum mismatch earlier throws
		// before this point, so no partially built event is ever returned.
		return builder.build();
	}
}
