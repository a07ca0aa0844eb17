/*
 * Writes one WidgetAppShortcutClicked event to the given Writer as a nested JSON object that
 * mirrors the event tree: source with sender and application, then timeContext, tags,
 * sequenceNumber and clickedApp. Each writeObjectFieldStart is matched by a writeEndObject inside
 * the same null-checked branch, so nesting depth is back at the top level before the next
 * top-level key. Absent objects become null fields and absent leaves are omitted, the same rule
 * the flat form uses.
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
import ru.yandex.se.log.WidgetAppShortcutClicked;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutClickedJsonSer {

	/**
	 * Inputs must be non-null, as in the flat serializer; inside the event every object is checked
	 * before it is entered.
	 */
	public static void decode(WidgetAppShortcutClicked event, EventTypeEnum typeEnum, Writer writer) throws IOException {
		// Try-with-resources closes the generator on both normal and exceptional exit; a fresh
		// generator is built for every event.
		try (JsonGenerator jace = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jace.writeStartObject();
			jace.writeObjectField("type", typeEnum.toString());
			final ApplicationSource source = event.getSource();
			if(nonNull(source)) {
				// Opening "source" before looking inside it means a source with neither sender nor
				// application still yields {"sender":null,"application":null}, not an empty
				// object.
				jace.writeObjectFieldStart("source");
				final UserId sender = source.getSender();
				if (nonNull(sender)) {
					jace.writeObjectFieldStart("sender");
					final UniversalUserId uuid = sender.getUuid();
					if (nonNull(uuid)) {
						// Keys here are short, because the enclosing objects supply the path. For
						// example, a sender with only uuid "u1" yields
						// {"source":{"sender":{"uuid":"u1"}}}, and a sender with every id null
						// yields "sender":{}.
						jace.writeObjectField("uuid", uuid.getUniversalUserId());
					}
					final YandexUserId yuid = sender.getYuid();
					if (nonNull(yuid)) {
						jace.writeObjectField("yuid", yuid.getYandexUserId());
					}
					final PlatformId pid = sender.getPid();
					if (nonNull(pid)) {
						jace.writeObjectField("pid", pid.getPlatformId());
					}
					final DeviceId did = sender.getDid();
					if (nonNull(did)) {
						jace.writeObjectField("did", did.getDeviceId());
					}
					final FlashId fuid = sender.getFuid();
					if (nonNull(fuid)) {
						jace.writeObjectField("fuid", fuid.getFlashId());
					}
					final PlatformId2 pid2 = sender.getPid2();
					if (nonNull(pid2)) {
						jace.writeObjectField("pid2", pid2.getPlatformId2());
					}
					// Without this end call, the "application" key below would land inside sender
					// instead of source.
					jace.writeEndObject();
				} else {
					jace.writeNullField("sender");
				}
				final Application application = source.getApplication();
				if (nonNull(application)) {
					jace.writeObjectFieldStart("application");
					final String name = application.getName();
					if (nonNull(name)) {
						jace.writeObjectField("name", name);
					}
					final Version version = application.getVersion();
					if (nonNull(version)) {
						jace.writeObjectFieldStart("version");
						jace.writeNumberField("majorVersion", version.getMajorVersion());
						jace.writeNumberField("minorVersion", version.getMinorVersion());
						jace.writeNumberField("revision", version.getRevision());
						jace.writeNumberField("build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (nonNull(versionTag)) {
							jace.writeObjectFieldStart("versionTag");
							final VersionMeta tagType = versionTag.getTagType();
							if (nonNull(tagType)) {
								jace.writeObjectField("tagType", tagType.name());
							}
							// tagIndex is written even without tagType, so a tag can come out as
							// {"tagIndex":0} alone.
							jace.writeNumberField("tagIndex", versionTag.getTagIndex());
							jace.writeEndObject();
						} else {
							jace.writeNullField("versionTag");
						}
						// Closes version, so the "type" key that follows belongs to application.
						// It does not collide with the top-level "type" because it sits two levels
						// deeper.
						jace.writeEndObject();
					} else {
						jace.writeNullField("version");
					}
					final ApplicationType type = application.getType();
					if (nonNull(type)) {
						jace.writeObjectField("type", type.name());
					}
					jace.writeEndObject();
				} else {
					jace.writeNullField("application");
				}
				// Ends source and returns to the top-level object before timeContext.
				jace.writeEndObject();
			} else {
				jace.writeNullField("source");
			}
			final TimeContext timeContext = event.getTimeContext();
			if (nonNull(timeContext)) {
				// A present timeContext always produces an object, which is {} when both timestamp
				// and tz are null.
				jace.writeObjectFieldStart("timeContext");
				final Timestamp timestamp = timeContext.getTimestamp();
				if (nonNull(timestamp)) {
					jace.writeNumberField("timestamp", timestamp.getTimestamp());
				}
				final TimeZone tz = timeContext.getTz();
				if (nonNull(tz)) {
					jace.writeObjectField("tz", tz.getTimeZone());
				}
				jace.writeEndObject();
			} else {
				jace.writeNullField("timeContext");
			}
			final EventTagType tags = event.getTags();
			if (nonNull(tags)) {
				jace.writeObjectFieldStart("tags");
				final Version version = tags.getVersion();
				if (nonNull(version)) {
					jace.writeObjectFieldStart("version");
					jace.writeNumberField("majorVersion", version.getMajorVersion());
					jace.writeNumberField("minorVersion", version.getMinorVersion());
					jace.writeNumberField("revision", version.getRevision());
					jace.writeNumberField("build", version.getBuild());
					final VersionTag versionTag = version.getVersionTag();
					if (nonNull(versionTag)) {
						jace.writeObjectFieldStart("versionTag");
						final VersionMeta tagType = versionTag.getTagType();
						if (nonNull(tagType)) {
							jace.writeObjectField("tagType", tagType.name());
						}
						jace.writeNumberField("tagIndex", versionTag.getTagIndex());
						jace.writeEndObject();
					} else {
						jace.writeNullField("versionTag");
					}
					jace.writeEndObject();
				} else {
					jace.writeNullField("version");
				}
				// Written after the version object is closed, so deprecated and priority sit
				// directly inside tags.
				jace.writeBooleanField("deprecated", tags.getDeprecated());
				final EventPriority priority = tags.getPriority();
				if (nonNull(priority)) {
					jace.writeNumberField("priority", priority.getEventPriority());
				}
				// Ends tags; the remaining two keys belong to the top-level object again.
				jace.writeEndObject();
			} else {
				jace.writeNullField("tags");
			}
			// sequenceNumber has no null check and is written for every event.
			jace.writeNumberField("sequenceNumber", event.getSequenceNumber());
			final String clickedApp = event.getClickedApp();
			if (nonNull(clickedApp)) {
				// When clickedApp is null the key is left out rather than written as null.
				jace.writeObjectField("clickedApp", clickedApp);
			}
			jace.writeEndObject();
		}
	}

}
