/*
 * Serializes one DrawerItemClickEvent into a single flat JSON object. Instead of nesting, every
 * leaf value gets a dotted key built from its path, such as "source.application.version.build".
 * The walk goes through source (sender and application), timeContext and tags, then the event's
 * own sequenceNumber, scope and itemType. Only one object is ever opened and closed. A missing
 * intermediate object is recorded as a null under its own path, while missing leaves are left out.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DrawerItemClickEvent;
import ru.yandex.se.log.DrawerItemType;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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

public class DrawerItemClickEventFlatJsonSer {
	/** 
	 * Внутренняя функция сериализации данных класса @see DrawerItemClickEvent.
	 *
	 * @param drawerItemClickEvent
	 * 	Экземпляр класса.
	 * @param ete
	 *  Подтип события, представляемый полем type у экземпляра DrawerItemClickEvent.
	 * @param out
	 *  Буфер, в который будет записана сериализованная версия экземпляра.
	 * @throws IOException
	 *  В случае, если не удастся записать данные в буфер ввода-вывода.
	 */
	
	public static void decode(final DrawerItemClickEvent drawerItemClickEvent, final EventTypeEnum ete, final Writer out) throws IOException {
        // When the block ends the generator is closed, flushing the output into out. Under
        // Jackson's default settings this also closes out, unless JSON_FACTORY disables
        // auto-close.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // ete and the event must be non-null, as both are dereferenced without checks.
            gen.writeObjectField("type", ete.toString());
			
			UiSource source = drawerItemClickEvent.getSource();
			// No object is opened for source; its presence only shows through the
			// "source."-prefixed keys written below.
			if (source != null) {
		
				UserId sender = source.getSender();
				// A non-null sender with every identifier null writes no key at all, whereas a
				// null sender writes "source.sender": null.
				if (sender != null) {
				
					UniversalUserId uuid = sender.getUuid();
					if (uuid != null) {
						// For example, a sender holding only a uuid wrapper around "u1" produces
						// just "source.sender.uuid": "u1".
						gen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
					}
				
					YandexUserId yuid = sender.getYuid();
					if (yuid != null) {
						gen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
					}
				
					PlatformId pid = sender.getPid();
					if (pid != null) {
						gen.writeObjectField("source.sender.pid", pid.getPlatformId());
					}
				
					DeviceId did = sender.getDid();
					if (did != null) {
						gen.writeObjectField("source.sender.did", did.getDeviceId());
					}
				
					FlashId fuid = sender.getFuid();
					if (fuid != null) {
						gen.writeObjectField("source.sender.fuid", fuid.getFlashId());
					}
				
					PlatformId2 pid2 = sender.getPid2();
					if (pid2 != null) {
						gen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
					}
				
				} else {
					gen.writeNullField("source.sender");
				}
			
				Application application = source.getApplication();
				if (application != null) {
				
					String name = application.getName();
					if (name != null) {
						gen.writeObjectField("source.application.name", name);
					}
				
					Version version = application.getVersion();
					if (version != null) {
					
						// Version numbers are written without null checks, so a present version
						// always contributes all four dotted keys.
						gen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
					
						gen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
					
						gen.writeNumberField("source.application.version.revision", version.getRevision());
					
						gen.writeNumberField("source.application.version.build", version.getBuild());
					
						VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
						
							VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								gen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
							}
						
							// tagIndex is written even without a tagType, so a present versionTag
							// always leaves at least this key.
							gen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
						
						} else {
							gen.writeNullField("source.application.version.versionTag");
						}
					
					} else {
						gen.writeNullField("source.application.version");
					}
				
					ApplicationType type = application.getType();
					if (type != null) {
						// The application type lands under "source.application.type", which keeps
						// it apart from the event subtype stored under the top-level "type" key.
						gen.writeObjectField("source.application.type", type.name());
					}
				
				} else {
					gen.writeNullField("source.application");
				}
			
			} else {
				gen.writeNullField("source");
			}
		
			TimeContext timeContext = drawerItemClickEvent.getTimeContext();
			// Timestamp is written as a number; tz goes through writeObjectField, so its JSON type
			// depends on what getTimeZone returns.
			if (timeContext != null) {
			
				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					gen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}
			
				TimeZone tz = timeContext.getTz();
				if (tz != null) {
					gen.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			
			} else {
				gen.writeNullField("timeContext");
			}
		
			EventTagType tags = drawerItemClickEvent.getTags();
			if (tags != null) {
			
				Version version = tags.getVersion();
				if (version != null) {
				
					// The tags version uses the same key scheme as the application version but
					// under the "tags.version." prefix, so the two never collide.
					gen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
				
					gen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
				
					gen.writeNumberField("tags.version.revision", version.getRevision());
				
					gen.writeNumberField("tags.version.build", version.getBuild());
				
					VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
					
						VersionMeta tagType = versionTag.getTagType();
						if (tagType != null) {
							gen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
						}
					
						gen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					
					} else {
						gen.writeNullField("tags.version.versionTag");
					}
				
				} else {
					gen.writeNullField("tags.version");
				}
			
				// tags.deprecated is always written when tags is present; tags.priority below is
				// dropped when null.
				gen.writeBooleanField("tags.deprecated", tags.getDeprecated());
			
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					gen.writeNumberField("tags.priority", priority.getEventPriority());
				}
			
			} else {
				gen.writeNullField("tags");
			}
		
			// Top-level event fields keep plain keys without a prefix, and the enums among them
			// are written by name().
			gen.writeNumberField("sequenceNumber", drawerItemClickEvent.getSequenceNumber());
		
			ScopeType scope = drawerItemClickEvent.getScope();
			if (scope != null) {
				gen.writeObjectField("scope", scope.name());
			}
		
			DrawerItemType itemType = drawerItemClickEvent.getItemType();
			if (itemType != null) {
				gen.writeObjectField("itemType", itemType.name());
			}
		
            // This is the only end call here, matching the single object opened at the start.
            gen.writeEndObject();
        }
	}
}
