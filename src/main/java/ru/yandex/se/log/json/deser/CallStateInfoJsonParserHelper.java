/*
 * Builds a CallStateInfo event from nested JSON, where the sender sits under source.sender, the
 * timestamp and zone under timeContext, and version data under tags.version. Each string that is
 * read goes through internTable, and each composite value (UserId, TimeContext, VersionTag,
 * Version, EventTagType) goes through objInternTable, so equal values across events share one
 * instance when callers reuse the maps. A missing or null parent object makes the matching field
 * null instead of producing an empty wrapper, which differs from the flat helper. Numbers are read
 * through Jackson's lenient conversions, which fall back to 0 instead of throwing.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
import ru.yandex.se.log.CallStateInfo$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Holds no state of its own; both interning maps belong to the caller and are updated on every
 * call.
 */
public final class CallStateInfoJsonParserHelper {
	
	// Strings and value objects are interned through the given tables so that equal values share one instance.
	public static BaseEvent parse(final JsonNode node, final Map<String, String> internTable, final Map<Object, Object> objInternTable) {
		final SysSource source;
		{
			// A missing or null "source" gives a null source. A source that has no "sender" still
			// yields a SysSource that wraps null.
			if (!node.hasNonNull("source")) {
				source = null;
			} else {
				final JsonNode rawSource = node.get("source");
				final UserId sender;
				if (!rawSource.hasNonNull("sender"))
					sender = null;
				else {
					final JsonNode rawSender = rawSource.get("sender");
		
					final UniversalUserId uniquuid;
					if (!rawSender.hasNonNull("uuid")) {
						uniquuid = null;	
					} else {
						final String uuid;
						{
							// textValue() returns the string only for a JSON string node, so a
							// numeric uuid is not turned into text the way asText does in the flat
							// helper.
							final String strToIntern = rawSender.get("uuid").textValue();
							// The first occurrence of a string is stored as its own key and value;
							// later equal strings reuse that stored instance.
							if (internTable.containsKey(strToIntern))
								uuid = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								uuid = strToIntern;
							}
						}
						uniquuid = new UniversalUserId(uuid);
					}
		
					final YandexUserId yandexUserId;
					if (!rawSender.hasNonNull("yuid")) {
						yandexUserId = null;
					} else {
						final String yuid;
						{
							// Same interning step as for uuid; the blocks that follow differ only
							// in the key and the wrapper type.
							final String strToIntern = rawSender.get("yuid").textValue();
							if (internTable.containsKey(strToIntern))
								yuid = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								yuid = strToIntern;
							}
						}
						yandexUserId = new YandexUserId(yuid);
					}
		
					final PlatformId platformid;
					if (!rawSender.hasNonNull("pid")) {
						platformid = null;
					} else {
						final String pid;
						{
							final String strToIntern = rawSender.get("pid").textValue();
							if (internTable.containsKey(strToIntern))
								pid = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								pid = strToIntern;
							}
						}
						platformid = new PlatformId(pid);
					}
		
					final DeviceId deviceid;
					if (!rawSender.hasNonNull("did")) {
						deviceid = null;
					} else {
						final String did;
						{
							final String strToIntern = rawSender.get("did").textValue();
							if (internTable.containsKey(strToIntern))
								did = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								did = strToIntern;
							}
						}
						deviceid = new DeviceId(did);
					}
		
					final FlashId flashid;
					if (!rawSender.hasNonNull("fuid")) {
						flashid = null;
					} else {
						final String fuid;
						{
							final String strToIntern = rawSender.get("fuid").textValue();
							if (internTable.containsKey(strToIntern))
								fuid = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								fuid = strToIntern;
							}
						}
						flashid = new FlashId(fuid);
					}
		
					final PlatformId2 platformid2;
					if (!rawSender.hasNonNull("pid2")) {
						platformid2 = null;
					} else {
						final String pid2;
						{
							final String strToIntern = rawSender.get("pid2").textValue();
							if (internTable.containsKey(strToIntern))
								pid2 = internTable.get(strToIntern);
							else {
								internTable.put(strToIntern, strToIntern);
								pid2 = strToIntern;
							}
						}
						platformid2 = new PlatformId2(pid2);
					}
		
					// The sender is interned only after all six parts are resolved. When the map
					// already holds an equal UserId, that stored object replaces the new one.
					final UserId senderToIntern = new UserId(uniquuid, yandexUserId, platformid, deviceid, flashid, platformid2);
					if (objInternTable.containsKey(senderToIntern))
						sender = (UserId) objInternTable.get(senderToIntern);
					else {
						objInternTable.put(senderToIntern, senderToIntern);
						sender = senderToIntern;
					}
				}
				// SysSource is created fresh for each event; only the sender inside it is shared.
				source = new SysSource(sender);
			}
		}

		final TimeContext timeContext;
		{
			if (!node.hasNonNull("timeContext")) {
				timeContext = null;
			} else {
				final JsonNode timeContext1 = node.get("timeContext");

				final Timestamp timestamp;
				if (!timeContext1.hasNonNull("timestamp"))
					timestamp = null;
				else {
					final JsonNode rawTimestamp = timeContext1.get("timestamp");
					// asLong(0) accepts a JSON number or numeric text. A fractional number is
					// truncated, and text that cannot be parsed gives a timestamp of 0 rather than
					// an exception.
					timestamp = new Timestamp(rawTimestamp.asLong(0));
				}
				final TimeZone tz;
				if (!timeContext1.hasNonNull("tz"))
					tz = null;
				else {
					final String tz1;
					{
						final String strToIntern = timeContext1.get("tz").textValue();
						if (internTable.containsKey(strToIntern))
							tz1 = internTable.get(strToIntern);
						else {
							internTable.put(strToIntern, strToIntern);
							tz1 = strToIntern;
						}
					}
					tz = new TimeZone(tz1);
				}

				// The time context is interned after both parts. An empty timeContext object gives
				// TimeContext(null, null).
				final TimeContext timeContextToIntern = new TimeContext(timestamp, tz);
				if (objInternTable.containsKey(timeContextToIntern))
					timeContext = (TimeContext) objInternTable.get(timeContextToIntern);
				else {
					objInternTable.put(timeContextToIntern, timeContextToIntern);
					timeContext = timeContextToIntern;
				}
			}
		}

		final EventTagType tags;
		{
			if (!node.hasNonNull("tags")) {
                tags = null;
            } else {
            	final JsonNode rawTags = node.get("tags");

            	final Version version;
                if (!rawTags.hasNonNull("version"))
                	version = null;
                else {
                	final JsonNode versionNode = rawTags.get("version");
                	final int majorVersion, minorVersion, revision, build;
                	{
                		// Each number is read with asInt(0): numbers and numeric text are
                		// converted, and anything else gives 0, the same as a missing key.
                		majorVersion = versionNode.hasNonNull("majorVersion")? versionNode.get("majorVersion").asInt(0) : 0;
                		minorVersion = versionNode.hasNonNull("minorVersion")? versionNode.get("minorVersion").asInt(0) : 0;
                		revision     = versionNode.hasNonNull("revision")? versionNode.get("revision").asInt(0) : 0;
                		build 	     = versionNode.hasNonNull("build")? versionNode.get("build").asInt(0) : 0;
                	}

                	final VersionTag versionTag;
                	// Without a versionTag object the Version holds a null tag, whereas the flat
                	// helper always builds VersionTag(null, 0).
                	if (!versionNode.hasNonNull("versionTag"))
                		versionTag = null;
                	else {
                        final JsonNode rawVT = versionNode.get("versionTag");

                        // tagType must be the exact name of a VersionMeta constant, or valueOf
                        // throws and the parse fails.
                        final VersionMeta tagType = rawVT.hasNonNull("tagType") ? VersionMeta.valueOf(rawVT.get("tagType").textValue()) : null;
                		final int tagIndex = rawVT.hasNonNull("tagIndex")? rawVT.get("tagIndex").asInt(0) : 0;
                		final VersionTag versionTagToIntern = new VersionTag(tagType, tagIndex);
                        if (objInternTable.containsKey(versionTagToIntern))
                           	versionTag = (VersionTag)objInternTable.get(versionTagToIntern);
                        else {
                              objInternTable.put(versionTagToIntern, versionTagToIntern);
                              versionTag = versionTagToIntern;
                        } 
                	}

                    // The Version is interned after its tag, so the stored Version refers to the
                    // shared VersionTag.
                    final Version versionToIntern = new Version(majorVersion, minorVersion, revision, build, versionTag);
                    if (objInternTable.containsKey(versionToIntern)) {
                    	version = (Version)objInternTable.get(versionToIntern);	
                    } else {
                    	objInternTable.put(versionToIntern, versionToIntern);
                    	version = versionToIntern;
                    }
                }

                // asBoolean(false) is true for a JSON true or the text "true"; other values give
                // false.
                final boolean deprecated = rawTags.hasNonNull("deprecated") ? rawTags.get("deprecated").asBoolean(false) : false;

                EventPriority priority;
    			if (!rawTags.hasNonNull("priority"))
    				priority = null;
    			else {
    				final JsonNode rawPriority = rawTags.get("priority");
    				// intValue() reads only numeric nodes, so a priority written as text such as
    				// "5" yields 0, not 5.
    				priority = new EventPriority(rawPriority.intValue());
    			}

    			// The tags are interned after their version, so equal tag sets share one instance.
    			// With no tags object, tags stays null.
    			final EventTagType tagsToIntern = new EventTagType(version, deprecated, priority);
    			if (objInternTable.containsKey(tagsToIntern))
    				tags = (EventTagType)objInternTable.get(tagsToIntern);
    			else {
    				objInternTable.put(tagsToIntern, tagsToIntern);
    				tags = tagsToIntern;
    			}
            }
		}

		long sequenceNumber = 0;
		// A missing sequenceNumber gives 0, and asLong(0) also gives 0 for non-numeric text.
		if (!node.hasNonNull("sequenceNumber"))
			sequenceNumber = 0;
		else
			sequenceNumber = node.get("sequenceNumber").asLong(0);
		
		String incomingNum;
		if (!node.hasNonNull("incomingNum"))
			incomingNum = null;
		else {
			final String incomingNum1;
			{
				// As with the sender ids, only a JSON string node yields text here.
				final String strToIntern = node.get("incomingNum").textValue();
				if (internTable.containsKey(strToIntern))
					incomingNum1 = internTable.get(strToIntern);
				else {
					internTable.put(strToIntern, strToIntern);
					incomingNum1 = strToIntern;
				}
			}
			incomingNum = incomingNum1;
		}

		CallState state;
		if (!node.hasNonNull("state"))
			state = null;
		else {
			// state must match a CallState constant name exactly; otherwise valueOf throws and the
			// parse fails.
			state = CallState.valueOf(node.get("state").textValue());
		}

		final CallStateInfo$Builder builder1 = new CallStateInfo$Builder();
		// The builder receives all six fields in a single chain, and build() produces the event
		// returned as a BaseEvent.
		return builder1.source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).incomingNum(incomingNum).state(state).build();
	}
}
