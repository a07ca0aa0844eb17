/*
 * Turns one nested JSON event object into a ViewportBlockClickedEvent. The source, timeContext and
 * tags objects are each read into their own value object, and a missing or JSON-null object leaves
 * that part null. Every string read is passed through the strings map. The composite values
 * UserId, VersionTag, Version, Application, TimeContext and EventTagType are passed through the
 * objects map, so equal values parsed from many events end up sharing one instance. Both maps are
 * supplied by the caller, and the parser adds entries to them as it reads.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.IntentType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.ViewportBlockClickedEvent;
import ru.yandex.se.log.ViewportBlockClickedEvent$Builder;
import ru.yandex.se.log.ViewportSource;
import ru.yandex.se.log.YandexUserId;

/**
 * parse reads the fields in a fixed order and fills locals. A missing field becomes null, or 0 or
 * false for primitives. It then hands all the locals to the generated builder in a single chain.
 */
public final class ViewportBlockClickedEventJsonParserHelper {
	// strings and objects are intern caches: equal values are replaced by the instance seen first
	public static BaseEvent parse(JsonNode jnode, Map<String, String> strings, Map<Object, Object> objects){
		ViewportSource source;
		// One variable is reused for the top-level source, timeContext and tags objects, because
		// each is fully consumed before the next is read.
		JsonNode node = null;
		// hasNonNull is false for both an absent key and an explicit JSON null, so both give a
		// null source. ViewportSource itself is not put into the objects map; only its parts are.
		if (jnode.hasNonNull("source")){
			node = jnode.get("source");
			
			UserId sender, t_sender = null;
			if (node.hasNonNull("sender")){
				JsonNode node1 = node.get("sender");
				
				UniversalUserId uuid = null;
				if (node1.hasNonNull("uuid")){
					String o = node1.get("uuid").textValue();
					// Interning: the first occurrence of a string is stored as its own key and
					// value. Any later equal string is swapped for that stored instance, so
					// duplicates across events share one String.
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					uuid = new UniversalUserId(o);
				}
				
				YandexUserId yuid = null;
				if (node1.hasNonNull("yuid")){
					String o = node1.get("yuid").textValue();
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					yuid = new YandexUserId(o);
				}
				
				PlatformId pid = null;
				if (node1.hasNonNull("pid")){
					String o = node1.get("pid").textValue();
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					pid = new PlatformId(o);
				}
				
				DeviceId did = null;
				if (node1.hasNonNull("did")){
					String o = node1.get("did").textValue();
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					did = new DeviceId(o);
				}
				
				FlashId fuid = null;
				if (node1.hasNonNull("fuid")){
					String o = node1.get("fuid").textValue();
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					fuid = new FlashId(o);
				}
				
				PlatformId2 pid2 = null;
				if (node1.hasNonNull("pid2")){
					String o = node1.get("pid2").textValue();
					if (strings.containsKey(o)) o = strings.get(o);
					else strings.put(o, o);
					pid2 = new PlatformId2(o);
				}
				
				// A UserId is built whenever the sender object exists, even with no ids in it. For
				// example, "sender":{} yields a UserId holding six nulls.
				t_sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
				// The lookup uses the Map's equality of keys, so a UserId equal to one from an
				// earlier event is replaced by that earlier instance.
				if (objects.containsKey(t_sender)) sender = (UserId) objects.get(t_sender);
				else{
					sender = t_sender;
					objects.put(sender, sender);
				}
				sender = (UserId) objects.get(sender);
			}
			else sender = null;
			
			Application application, t_application = null;
			if (node.hasNonNull("application")){
				JsonNode node1 = node.get("application");
				
				String name = null;
				if (node1.hasNonNull("name")){
					name = node1.get("name").textValue();
					if (strings.containsKey(name)) name = strings.get(name);
					else strings.put(name, name);
				}
				
				Version version, t_version = null;
				if (node1.hasNonNull("version")){
					JsonNode node2 = node1.get("version");
					
					int majorVersion = 0;
					// asInt(0) falls back to 0 when the node can't be converted, so a bad value
					// reads the same as an absent one.
					if (node2.hasNonNull("majorVersion"))
						majorVersion = node2.get("majorVersion").asInt(0);
					
					int minorVersion = 0;
					if (node2.hasNonNull("minorVersion"))
						minorVersion = node2.get("minorVersion").asInt(0);
					
					int revision = 0;
					if (node2.hasNonNull("revision"))
						revision = node2.get("revision").asInt(0);
					
					int build = 0;
					if (node2.hasNonNull("build"))
						build = node2.get("build").asInt(0);
					
					VersionTag versionTag, t_versionTag = null;
					if (node2.hasNonNull("versionTag")){
						JsonNode node3 = node2.get("versionTag");
						
						VersionMeta tagType = null;
						// Enum.valueOf requires the exact constant name. Any other text throws
						// IllegalArgumentException and ends the whole parse, with no default
						// applied.
						if (node3.hasNonNull("tagType"))
							tagType = VersionMeta.valueOf(node3.get("tagType").textValue());
						
						int tagIndex = 0;
						if (node3.hasNonNull("tagIndex"))
							tagIndex = node3.get("tagIndex").asInt(0);
						
						t_versionTag = new VersionTag(tagType, tagIndex);
						if (objects.containsKey(t_versionTag)) versionTag = (VersionTag) objects.get(t_versionTag);
						else{
							versionTag = t_versionTag;
							objects.put(versionTag, versionTag);
						}
						versionTag = (VersionTag) objects.get(versionTag);
					}
					else versionTag = null;
					
					// Example: {"majorVersion":2,"build":5} with no versionTag gives Version(2, 0,
					// 0, 5, null).
					t_version = new Version(majorVersion, minorVersion, revision, build, versionTag);
					if (objects.containsKey(t_version)) version = (Version) objects.get(t_version);
					else{
						version = t_version;
						objects.put(version, version);
					}
					version = (Version) objects.get(version);
				}
				else version = null;
				
				ApplicationType type = null;
				if (node1.hasNonNull("type"))
					type = ApplicationType.valueOf(node1.get("type").textValue());
				
				// Application is looked up after its name, version and type, so the key it is
				// compared on already holds the shared instances of those parts.
				t_application = new Application(name, version, type);
				if (objects.containsKey(t_application)) application = (Application) objects.get(t_application);
				else{
					application = t_application;
					objects.put(application, application);
				}
				application = (Application) objects.get(application);
			}
			else application = null;
			
			source = new ViewportSource(sender, application);
		}
		else source = null;
		
		TimeContext timeContext, t_timeContext = null;
		if (jnode.hasNonNull("timeContext")){
			node = jnode.get("timeContext");
			
			Timestamp timestamp = null;
			if (node.hasNonNull("timestamp")){
				JsonNode node1 = node.get("timestamp");
				// asLong(0L) gives 0 for a value it can't convert. The Timestamp is then still
				// created, rather than left null.
				timestamp = new Timestamp(node1.asLong(0L));
			}
			
			TimeZone tz = null;
			if (node.hasNonNull("tz")){
				String tz1 = node.get("tz").textValue();
				if (strings.containsKey(tz1)) tz1 = strings.get(tz1);
				else strings.put(tz1, tz1);
				tz = new TimeZone(tz1);
			}
			
			t_timeContext = new TimeContext(timestamp, tz);
			if (objects.containsKey(t_timeContext)) timeContext = (TimeContext) objects.get(t_timeContext);
			else{
				timeContext = t_timeContext;
				objects.put(timeContext, timeContext);
			}
			timeContext = (TimeContext) objects.get(timeContext);
		}
		else timeContext = null;
		
		EventTagType tags, t_tags = null;
		if (jnode.hasNonNull("tags")){
			node = jnode.get("tags");
			
			// Same version decoding as under application, one nesting level higher. Here it reads
			// tags.version.
			Version version, t_version = null;
			if (node.hasNonNull("version")){
				JsonNode node1 = node.get("version");
				
				int majorVersion = 0;
				if (node1.hasNonNull("majorVersion"))
					majorVersion = node1.get("majorVersion").asInt(0);
				
				int minorVersion = 0;
				if (node1.hasNonNull("minorVersion"))
					minorVersion = node1.get("minorVersion").asInt(0);
				
				int revision = 0;
				if (node1.hasNonNull("revision"))
					revision = node1.get("revision").asInt(0);
				
				int build = 0;
				if (node1.hasNonNull("build"))
					build = node1.get("build").asInt(0);
				
				VersionTag versionTag, t_versionTag = null;
				if (node1.hasNonNull("versionTag")){
					JsonNode node2 = node1.get("versionTag");
					
					VersionMeta tagType = null;
					if (node2.hasNonNull("tagType"))
						tagType = VersionMeta.valueOf(node2.get("tagType").textValue());
					
					int tagIndex = 0;
					if (node2.hasNonNull("tagIndex"))
						tagIndex = node2.get("tagIndex").asInt(0);
					
					t_versionTag = new VersionTag(tagType, tagIndex);
					if (objects.containsKey(t_versionTag)) versionTag = (VersionTag) objects.get(t_versionTag);
					else{
						versionTag = t_versionTag;
						objects.put(versionTag, versionTag);
					}
					versionTag = (VersionTag) objects.get(versionTag);
				}
				else versionTag = null;
				
				t_version = new Version(majorVersion, minorVersion, revision, build, versionTag);
				if (objects.containsKey(t_version)) version = (Version) objects.get(t_version);
				else{
					version = t_version;
					objects.put(version, version);
				}
				version = (Version) objects.get(version);
			}
			else version = null;
			
			// A primitive with default false, so an absent flag and "deprecated":false give equal
			// EventTagType values.
			boolean deprecated = false;
			if (node.hasNonNull("deprecated"))
				deprecated = node.get("deprecated").asBoolean(false);
			
			EventPriority priority = null;
			if (node.hasNonNull("priority")){
				JsonNode node1 = node.get("priority");
				// intValue, unlike asInt, does not convert text. A non-numeric node such as
				// "priority":"3" gives EventPriority(0).
				priority = new EventPriority(node1.intValue());
			}
			
			t_tags = new EventTagType(version, deprecated, priority);
			if (objects.containsKey(t_tags)) tags = (EventTagType) objects.get(t_tags);
			else{
				tags = t_tags;
				objects.put(tags, tags);
			}
			tags = (EventTagType) objects.get(tags);
		}
		else tags = null;
		
		// Absent and 0 can't be told apart in the built event.
		long sequenceNumber = 0L;
		if (jnode.hasNonNull("sequenceNumber"))
			sequenceNumber = jnode.get("sequenceNumber").asLong(0L);
		
		RequestId requestId;
		if (jnode.hasNonNull("requestId")){
			String o = jnode.get("requestId").textValue();
			if (strings.containsKey(o)) o = strings.get(o);
			else strings.put(o, o);
			requestId = new RequestId(o);
		}
		else requestId = null;
		
		String elementId;
		if (jnode.hasNonNull("elementId")){
			// textValue returns the string only for a JSON string node, so another node type
			// yields null here.
			elementId = jnode.get("elementId").textValue();
			if (strings.containsKey(elementId)) elementId = strings.get(elementId);
			else strings.put(elementId, elementId);
		}
		else elementId = null;
		
		IntentType intent = null;
		if (jnode.hasNonNull("intent"))
			intent = IntentType.valueOf(jnode.get("intent").textValue());
		
		// Every local is passed to the builder; all of them may be null except sequenceNumber.
		return new ViewportBlockClickedEvent$Builder().
			source(source).
			timeContext(timeContext).
			tags(tags).
			sequenceNumber(sequenceNumber).
			requestId(requestId).
			elementId(elementId).
			intent(intent).
			build();
	}
}
