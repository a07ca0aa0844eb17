/*
 * Serializes one DrawerItemClickEvent into a nested JSON object that mirrors the object graph.
 * source holds sender and application, application holds its version and versionTag, and these are
 * followed by timeContext, tags and the event's own sequenceNumber, scope and itemType. Output
 * goes through a Jackson generator from LogJsonParser.JSON_FACTORY, and keys appear in call order.
 * Each nested start has a matching end on the same branch, which keeps the generator's nesting
 * balanced. A null sub-object becomes an explicit null field and a null leaf is skipped.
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

public class DrawerItemClickEventJsonSer {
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
        // The generator is closed at the end of the block, flushing everything to out. With
        // Jackson's default auto-close it closes out too, unless JSON_FACTORY is configured
        // otherwise.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // Neither the event nor ete may be null, since both are dereferenced directly.
            gen.writeObjectField("type", ete.toString());
			
			UiSource source = drawerItemClickEvent.getSource();
			if (source != null) {
				gen.writeObjectFieldStart("source");
		
				UserId sender = source.getSender();
				if (sender != null) {
					// An existing sender whose identifiers are all null still becomes "sender":
					// {}, which differs from the "sender": null written for a missing sender.
					gen.writeObjectFieldStart("sender");
				
					UniversalUserId uuid = sender.getUuid();
					if (uuid != null) {
						// Wrapped identifiers are written as their inner value; a null wrapper
						// omits the key rather than writing null.
						gen.writeObjectField("uuid", uuid.getUniversalUserId());
					}
				
					YandexUserId yuid = sender.getYuid();
					if (yuid != null) {
						gen.writeObjectField("yuid", yuid.getYandexUserId());
					}
				
					PlatformId pid = sender.getPid();
					if (pid != null) {
						gen.writeObjectField("pid", pid.getPlatformId());
					}
				
					DeviceId did = sender.getDid();
					if (did != null) {
						gen.writeObjectField("did", did.getDeviceId());
					}
				
					FlashId fuid = sender.getFuid();
					if (fuid != null) {
						gen.writeObjectField("fuid", fuid.getFlashId());
					}
				
					PlatformId2 pid2 = sender.getPid2();
					if (pid2 != null) {
						gen.writeObjectField("pid2", pid2.getPlatformId2());
					}
				
					gen.writeEndObject();
				} else {
					gen.writeNullField("sender");
				}
			
				Application application = source.getApplication();
				if (application != null) {
					// The application object repeats the version layout used under tags, so both
					// version sub-objects share the same keys.
					gen.writeObjectFieldStart("application");
				
					String name = application.getName();
					if (name != null) {
						gen.writeObjectField("name", name);
					}
				
					Version version = application.getVersion();
					if (version != null) {
						gen.writeObjectFieldStart("version");
					
						// All four version numbers are written unconditionally once a version
						// exists.
						gen.writeNumberField("majorVersion", version.getMajorVersion());
					
						gen.writeNumberField("minorVersion", version.getMinorVersion());
					
						gen.writeNumberField("revision", version.getRevision());
					
						gen.writeNumberField("build", version.getBuild());
					
						VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							gen.writeObjectFieldStart("versionTag");
						
							VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								gen.writeObjectField("tagType", tagType.name());
							}
						
							// tagIndex is written regardless of tagType, so a versionTag object
							// always has at least one key.
							gen.writeNumberField("tagIndex", versionTag.getTagIndex());
						
							gen.writeEndObject();
						} else {
							gen.writeNullField("versionTag");
						}
					
						gen.writeEndObject();
					} else {
						gen.writeNullField("version");
					}
				
					ApplicationType type = application.getType();
					if (type != null) {
						// This "type" sits inside the application object and so does not clash
						// with the event subtype written at the top level.
						gen.writeObjectField("type", type.name());
					}
				
					gen.writeEndObject();
				} else {
					gen.writeNullField("application");
				}
			
				// This ends source; if an earlier end call were skipped, timeContext below would
				// be written inside application instead of on the event.
				gen.writeEndObject();
			} else {
				gen.writeNullField("source");
			}
		
			TimeContext timeContext = drawerItemClickEvent.getTimeContext();
			if (timeContext != null) {
				gen.writeObjectFieldStart("timeContext");
			
				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					// Timestamp becomes a JSON number; tz uses writeObjectField, so its JSON type
					// follows what getTimeZone returns.
					gen.writeNumberField("timestamp", timestamp.getTimestamp());
				}
			
				TimeZone tz = timeContext.getTz();
				if (tz != null) {
					gen.writeObjectField("tz", tz.getTimeZone());
				}
			
				gen.writeEndObject();
			} else {
				gen.writeNullField("timeContext");
			}
		
			EventTagType tags = drawerItemClickEvent.getTags();
			if (tags != null) {
				gen.writeObjectFieldStart("tags");
			
				Version version = tags.getVersion();
				if (version != null) {
					gen.writeObjectFieldStart("version");
				
					gen.writeNumberField("majorVersion", version.getMajorVersion());
				
					gen.writeNumberField("minorVersion", version.getMinorVersion());
				
					gen.writeNumberField("revision", version.getRevision());
				
					gen.writeNumberField("build", version.getBuild());
				
					VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
						gen.writeObjectFieldStart("versionTag");
					
						VersionMeta tagType = versionTag.getTagType();
						if (tagType != null) {
							gen.writeObjectField("tagType", tagType.name());
						}
					
						gen.writeNumberField("tagIndex", versionTag.getTagIndex());
					
						gen.writeEndObject();
					} else {
						gen.writeNullField("versionTag");
					}
				
					gen.writeEndObject();
				} else {
					gen.writeNullField("version");
				}
			
				// deprecated is always written inside tags, whereas priority below is omitted when
				// null.
				gen.writeBooleanField("deprecated", tags.getDeprecated());
			
				EventPriority priority = tags.getPriority();
				if (priority != null) {
					gen.writeNumberField("priority", priority.getEventPriority());
				}
			
				gen.writeEndObject();
			} else {
				gen.writeNullField("tags");
			}
		
			// Fields from here on are direct members of the event object, and the enums scope and
			// itemType are written by name().
			gen.writeNumberField("sequenceNumber", drawerItemClickEvent.getSequenceNumber());
		
			ScopeType scope = drawerItemClickEvent.getScope();
			if (scope != null) {
				gen.writeObjectField("scope", scope.name());
			}
		
			DrawerItemType itemType = drawerItemClickEvent.getItemType();
			if (itemType != null) {
				gen.writeObjectField("itemType", itemType.name());
			}
		
            gen.writeEndObject();
        }
	}
}
