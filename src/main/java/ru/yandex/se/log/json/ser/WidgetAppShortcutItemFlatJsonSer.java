/*
 * Writes one WidgetAppShortcutItem event to the given Writer as a flat JSON object with dotted
 * keys. Its layout and key order match the flat WidgetAppShortcutClicked serializer, except that
 * the last field is "app". An absent key and a null key mean different things: the first is a
 * missing leaf, the second a missing parent object.
 */
package ru.yandex.se.log.json.ser;

import static java.util.Objects.nonNull;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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
import ru.yandex.se.log.WidgetAppShortcutItem;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutItemFlatJsonSer {

	/**
	 * The event, typeEnum and writer are used before any null check; only the event's inner
	 * objects are checked.
	 */
	public static void decode(WidgetAppShortcutItem event, EventTypeEnum typeEnum, Writer writer) throws IOException {
		// The generator is closed on every exit path, which writes its buffered output through to
		// the writer.
		try (JsonGenerator jace = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jace.writeStartObject();
			// The first key is always "type", taken from the caller's enum via toString().
			jace.writeObjectField("type", typeEnum.toString());
			final ApplicationSource source = event.getSource();
			if(nonNull(source)) {
				final UserId sender = source.getSender();
				// For example, a source whose sender and application are both null gives
				// "source.sender":null,"source.application":null, and no "source":null.
				if (nonNull(sender)) {
					final UniversalUserId uuid = sender.getUuid();
					if (nonNull(uuid)) {
						// Each sender id is written only when present, so a sender with all ids
						// null leaves no trace in the output.
						jace.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
					}
					final YandexUserId yuid = sender.getYuid();
					if (nonNull(yuid)) {
						jace.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
					}
					final PlatformId pid = sender.getPid();
					if (nonNull(pid)) {
						jace.writeObjectField("source.sender.pid", pid.getPlatformId());
					}
					final DeviceId did = sender.getDid();
					if (nonNull(did)) {
						jace.writeObjectField("source.sender.did", did.getDeviceId());
					}
					final FlashId fuid = sender.getFuid();
					if (nonNull(fuid)) {
						jace.writeObjectField("source.sender.fuid", fuid.getFlashId());
					}
					final PlatformId2 pid2 = sender.getPid2();
					if (nonNull(pid2)) {
						jace.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
					}
				} else {
					jace.writeNullField("source.sender");
				}
				final Application application = source.getApplication();
				if (nonNull(application)) {
					final String name = application.getName();
					if (nonNull(name)) {
						jace.writeObjectField("source.application.name", name);
					}
					final Version version = application.getVersion();
					if (nonNull(version)) {
						jace.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
						jace.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
						jace.writeNumberField("source.application.version.revision", version.getRevision());
						jace.writeNumberField("source.application.version.build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (nonNull(versionTag)) {
							final VersionMeta tagType = versionTag.getTagType();
							if (nonNull(tagType)) {
								jace.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
							}
							// tagIndex is written even when tagType is absent, so only the index
							// key may appear for a tag.
							jace.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
						} else {
							jace.writeNullField("source.application.version.versionTag");
						}
					} else {
						jace.writeNullField("source.application.version");
					}
					final ApplicationType type = application.getType();
					if (nonNull(type)) {
						// Enum values are written with name(), the declared constant name.
						jace.writeObjectField("source.application.type", type.name());
					}
				} else {
					jace.writeNullField("source.application");
				}
			} else {
				jace.writeNullField("source");
			}
			final TimeContext timeContext = event.getTimeContext();
			if (nonNull(timeContext)) {
				final Timestamp timestamp = timeContext.getTimestamp();
				if (nonNull(timestamp)) {
					// If timeContext exists but holds neither timestamp nor tz, no "timeContext"
					// key of any kind is written.
					jace.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}
				final TimeZone tz = timeContext.getTz();
				if (nonNull(tz)) {
					jace.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			} else {
				jace.writeNullField("timeContext");
			}
			final EventTagType tags = event.getTags();
			if (nonNull(tags)) {
				final Version version = tags.getVersion();
				if (nonNull(version)) {
					jace.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
					jace.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
					jace.writeNumberField("tags.version.revision", version.getRevision());
					jace.writeNumberField("tags.version.build", version.getBuild());
					final VersionTag versionTag = version.getVersionTag();
					if (nonNull(versionTag)) {
						final VersionMeta tagType = versionTag.getTagType();
						if (nonNull(tagType)) {
							jace.writeObjectField("tags.version.versionTag.tagType", tagType.name());
						}
						jace.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						jace.writeNullField("tags.version.versionTag");
					}
				} else {
					jace.writeNullField("tags.version");
				}
				// Written whenever tags exists, even when tags.version was null.
				jace.writeBooleanField("tags.deprecated", tags.getDeprecated());
				final EventPriority priority = tags.getPriority();
				if (nonNull(priority)) {
					jace.writeNumberField("tags.priority", priority.getEventPriority());
				}
			} else {
				jace.writeNullField("tags");
			}
			// sequenceNumber is written for every event, with no null check.
			jace.writeNumberField("sequenceNumber", event.getSequenceNumber());
			final String app = event.getApp();
			if (nonNull(app)) {
				// app is the only field specific to this event; when it is null the key is
				// omitted.
				jace.writeObjectField("app", app);
			}
			jace.writeEndObject();
		}
	}

}
