/*
 * Serializes one DeviceInfoSyncEvent into a single nested JSON object on the given Writer, using a
 * Jackson generator from the shared LogJsonParser.JSON_FACTORY. It writes the subtype string
 * first, then the source, timeContext and tags sub-objects, and then the device fields directly on
 * the event. Keys appear in exactly that call order. An absent sub-object becomes an explicit
 * null, an absent leaf value is omitted, and numbers and booleans are always written.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceInfoSyncEvent;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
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

public class DeviceInfoSyncEventJsonSer {
	/** 
	 * Внутренняя функция сериализации данных класса @see DeviceInfoSyncEvent.
	 *
	 * @param devInfoSyncEvent
	 * 	Экземпляр класса.
	 * @param ete
	 *  Подтип события, представляемый полем type у экземпляра DeviceInfoSyncEvent.
	 * @param out
	 *  Буфер, в который будет записана сериализованная версия экземпляра.
	 * @throws IOException
	 *  В случае, если не удастся записать данные в буфер ввода-вывода.
	 */
	
	public static void decode(final DeviceInfoSyncEvent devInfoSyncEvent, final EventTypeEnum ete, final Writer out) throws IOException {
        // Closing the generator at the end of the block flushes the text into out. With Jackson's
        // default auto-close setting it also closes out, unless JSON_FACTORY turns that feature
        // off.
        try (final JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(out)) {
            gen.writeStartObject();
            // The event and ete must both be non-null, since methods are called on them without
            // checks.
            gen.writeObjectField("type", ete.toString());
			
			DeviceSource source = devInfoSyncEvent.getSource();
			if (source != null) {
				gen.writeObjectFieldStart("source");
		
				// A sender whose identifiers are all null still yields "sender": {}, because the
				// start and end calls run whatever the leaves hold; only a null sender gives
				// "sender": null.
				UserId sender = source.getSender();
				if (sender != null) {
					gen.writeObjectFieldStart("sender");
				
					// Each identifier wrapper is unwrapped to its inner value, and a null wrapper
					// drops the key instead of writing null.
					UniversalUserId uuid = sender.getUuid();
					if (uuid != null) {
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
			
				Platform platform = source.getPlatform();
				if (platform != null) {
					// Enum values are written with name(), so the JSON carries the constant name
					// even if toString is overridden.
					gen.writeObjectField("platform", platform.name());
				}
			
				gen.writeEndObject();
			} else {
				gen.writeNullField("source");
			}
		
			TimeContext timeContext = devInfoSyncEvent.getTimeContext();
			if (timeContext != null) {
				gen.writeObjectFieldStart("timeContext");
			
				Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					// The timestamp is emitted as a JSON number; tz goes through writeObjectField,
					// so its JSON type follows whatever getTimeZone returns.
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
		
			EventTagType tags = devInfoSyncEvent.getTags();
			if (tags != null) {
				gen.writeObjectFieldStart("tags");
			
				Version version = tags.getVersion();
				if (version != null) {
					gen.writeObjectFieldStart("version");
				
					// The four version numbers have no null check, so every version object carries
					// all four keys.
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
					
						// tagIndex is written even when tagType is missing, so a versionTag object
						// is never empty.
						gen.writeNumberField("tagIndex", versionTag.getTagIndex());
					
						gen.writeEndObject();
					} else {
						gen.writeNullField("versionTag");
					}
				
					gen.writeEndObject();
				} else {
					gen.writeNullField("version");
				}
			
				// deprecated is always present inside tags, while priority below disappears when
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
		
			// The remaining fields sit directly on the event object: numbers are written
			// unconditionally, strings only when non-null.
			gen.writeNumberField("sequenceNumber", devInfoSyncEvent.getSequenceNumber());
		
			gen.writeNumberField("screenWidth", devInfoSyncEvent.getScreenWidth());
		
			gen.writeNumberField("screenHeight", devInfoSyncEvent.getScreenHeight());
		
			gen.writeNumberField("dpi", devInfoSyncEvent.getDpi());
		
			String manufacturer = devInfoSyncEvent.getManufacturer();
			if (manufacturer != null) {
				gen.writeObjectField("manufacturer", manufacturer);
			}
		
			String model = devInfoSyncEvent.getModel();
			if (model != null) {
				gen.writeObjectField("model", model);
			}
		
			gen.writeNumberField("apiLevel", devInfoSyncEvent.getApiLevel());
		
			String platformVersion = devInfoSyncEvent.getPlatformVersion();
			if (platformVersion != null) {
				gen.writeObjectField("platformVersion", platformVersion);
			}
		
			// This top-level platform is distinct from the source.platform written earlier; both
			// may appear because they live at different nesting levels.
			Platform platform = devInfoSyncEvent.getPlatform();
			if (platform != null) {
				gen.writeObjectField("platform", platform.name());
			}
		
            gen.writeEndObject();
        }
	}
}
